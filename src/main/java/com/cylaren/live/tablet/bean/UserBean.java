/*
 * Holds the signed-in user: ids, account and contact data, school, grade, subject, token, profile
 * data and picture. Most fields are read-only. Setters exist only for account, password, mobile,
 * email, subject id and name, grade and grade name, and picture, so those can be updated on the
 * same object after a change.
 */
package com.cylaren.live.tablet.bean;

/**
 * The signed-in user, as returned by login and profile updates.
 */
public class UserBean {

    private int userId;
    private String userName;
    private String account;
    private String password;
    private String mobile;
    /**
     * Defaults to false when unset.
     */
    private boolean bundlingState;
    private String email;
    private String schoolName;
    /**
     * schoolId and schoolName have no setters, so a school change needs a new object.
     */
    private int schoolId;
    private int customerId;
    /**
     * setSubjectId and setSubjectName change the id and the name separately, so keep both in step.
     */
    private int subjectId;
    /**
     * grade is an int paired with gradeName. setGrade and setGradeName are separate calls, so
     * update both together.
     */
    private int grade;
    private String gradeName;
    private String subjectName;
    /**
     * The token is only readable; it changes only when the whole object is replaced.
     */
    private String token;
    private String name;
    private String sex;
    private String classes;
    private String bindAccount;
    /**
     * The picture path is settable, so a new image can be applied to the same object.
     */
    private String picImg;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isBundlingState() {
        return bundlingState;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public int getSchoolId() {
        return schoolId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getToken() {
        return token;
    }

    public String getEmail() {
        return email;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getClasses() {
        return classes;
    }

    public String getBindAccount() {
        return bindAccount;
    }

    public String getPicImg() {
        return picImg;
    }

    public void setPicImg(String picImg) {
        this.picImg = picImg;
    }
}
