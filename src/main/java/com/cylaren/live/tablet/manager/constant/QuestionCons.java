/*
 * Integer codes for question types (single choice, multiple choice and true-or-false), grouped in
 * Type beside an annotation kept only at source level.
 */
package com.cylaren.live.tablet.manager.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class QuestionCons {

    public static class Type {
        /**
         * 题目类型
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface QuestionType {
        }

        public static final int SINGLE = 0;    //单选
        public static final int MULTIPLE = 1;  //多选
        public static final int JUDGE = 2; //判断

    }
}
