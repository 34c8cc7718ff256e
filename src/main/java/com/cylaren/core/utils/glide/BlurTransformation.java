package com.cylaren.core.utils.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.annotation.RequiresApi;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private RenderScript rs;

    /**
     * A single RenderScript context is created per transformation and reused for every bitmap it
     * blurs.
     */
    public BlurTransformation(Context context) {
        super(context);

        rs = RenderScript.create(context);
    }

    /**
     * RenderScript blur intrinsics need API 17 or higher, so callers on older devices must not use
     * this.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Create another bitmap that will hold the results of the filter.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation output = Allocation.createTyped(rs, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        // The blur reads from input and writes to a separate output allocation of the same type,
        // then copies the result back.
        script.setInput(input);

        // Set the blur radius
        script.setRadius(10);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);

        // The source bitmap is left to Glide, which returns it to its pool or keeps it cached.
        return blurredBitmap;
    }

    /**
     * Glide uses this id as a cache key. Every instance shares "blur" and the fixed radius of 10,
     * so any change to the radius or result needs a new id.
     */
    @Override
    public String getId() {
        return "blur";
    }
}
