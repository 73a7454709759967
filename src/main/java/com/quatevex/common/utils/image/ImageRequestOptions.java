/*
 * Gives RequestOptions a typed, named API. Each applyX instance method calls one superclass method
 * through super and casts the result to ImageRequestOptions. Each override of a superclass method
 * forwards to one of those instance methods. Because the forwarding targets use super, a call made
 * through a plain RequestOptions reference reaches the superclass code exactly once and does not
 * loop. Static withX factories start a fresh instance and apply one setting. Six getXOptions
 * methods lazily build one shared instance each, finish it with autoClone, and return that same
 * object on every later call.
 */
package com.quatevex.common.utils.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ImageRequestOptions extends RequestOptions{


    /**
     * Every override must keep forwarding to a method that ends in a super call. A target that
     * called the plain method would land back in the override and recurse without end.
     */
    @Override
    public RequestOptions a(Resources.Theme theme) {
        return applyTheme(theme);
    }

    @Override
    public RequestOptions a(RequestOptions o) {
        return applyOptions(o);
    }

    /**
     * a(Class, Transformation) goes to withTransformationForType, which calls super.a, while b
     * with the same parameters goes to applyTransformationForType, which calls super.b. These are
     * two different superclass methods, and raw types skip the generic checks.
     */
    @Override
    public RequestOptions a(Class clazz, Transformation transformation) {
        return withTransformationForType(clazz, transformation);
    }

    @Override
    public RequestOptions b(float sizeMultiplier) {
        return applySizeMultiplier(sizeMultiplier);
    }

    @Override
    public RequestOptions b(int width, int height) {
        return applyOverrideSize(width, height);
    }

    /**
     * The long overload of b goes to applyDurationMillis. It is separate from i(int), which goes
     * to applyFrameOption.
     */
    @Override
    public RequestOptions b(long value) {
        return applyDurationMillis(value);
    }

    @Override
    public RequestOptions b(Bitmap.CompressFormat compressFormat) {
        return applyCompressFormat(compressFormat);
    }

    @Override
    public RequestOptions b(Priority priority) {
        return applyPriority(priority);
    }

    @Override
    public RequestOptions b(DecodeFormat decodeFormat) {
        return applyDecodeFormat(decodeFormat);
    }

    @Override
    public RequestOptions b(Key signature) {
        return applySignature(signature);
    }

    @Override
    public <T> RequestOptions b(Option<T> option, T t) {
        return applyOption(option, t);
    }

    @Override
    public RequestOptions b(Transformation<Bitmap> transformation) {
        return applyTransformation(transformation);
    }

    @Override
    public RequestOptions b(DiskCacheStrategy strategy) {
        return applyDiskCacheStrategy(strategy);
    }

    @Override
    public RequestOptions b(DownsampleStrategy strategy) {
        return applyDownsample(strategy);
    }

    @Override
    public RequestOptions b(Class<?> resourceClass) {
        return applyResourceClass(resourceClass);
    }

    @Override
    public RequestOptions b(Class clazz, Transformation transformation) {
        return applyTransformationForType(clazz, transformation);
    }

    /**
     * The boolean overloads route to different settings: b goes to applyOnlyRetrieveFromCache, c
     * to applyMemoryCacheable, and d to applySkipMemoryCache.
     */
    @Override
    public RequestOptions b(boolean flag) {
        return applyOnlyRetrieveFromCache(flag);
    }

    @Override
    public RequestOptions c(Drawable drawable) {
        return applyPlaceholder(drawable);
    }

    @Override
    public RequestOptions c(Transformation<Bitmap> transformation) {
        return applyOptionalTransformation( transformation);
    }

    @Override
    public RequestOptions c(boolean flag) {
        return applyMemoryCacheable(flag);
    }

    /**
     * Ends in the same call as g(), namely cloneOptions and then super.g(), so clone() and g()
     * produce their copy along one path.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return cloneOptions();
    }

    @Override
    public RequestOptions d(Drawable drawable) {
        return applyFallback(drawable);
    }

    @Override
    public RequestOptions d(boolean flag) {
        return applySkipMemoryCache(flag);
    }

    /**
     * The int overloads route to different settings: e goes to applyPlaceholderId, f to
     * applyFallbackId, g to applyErrorId, h to applyFallbackOption, and i to applyFrameOption.
     */
    @Override
    public RequestOptions e(int resourceId) {
        return applyPlaceholderId(resourceId);
    }

    @Override
    public RequestOptions e(Drawable drawable) {
        return applyErrorDrawable(drawable);
    }

    @Override
    public RequestOptions f(int resourceId) {
        return applyFallbackId(resourceId);
    }

    /**
     * The no-argument g() copies through cloneOptions, while g(int) below sets an error resource
     * id.
     */
    @Override
    public RequestOptions g() {
        return cloneOptions();
    }

    @Override
    public RequestOptions g(int resourceId) {
        return applyErrorId(resourceId);
    }

    @Override
    public RequestOptions h(int resourceId) {
        return applyFallbackOption(resourceId);
    }

    @Override
    public RequestOptions i(int millis) {
        return applyFrameOption(millis);
    }

    /**
     * Each no-argument override from here down to v() forwards to one apply method, which calls
     * the superclass method of the same name.
     */
    @Override
    public RequestOptions k() {
        return applyDontTransform();
    }

    @Override
    public RequestOptions l() {
        return applyCenterCrop();
    }

    @Override
    public RequestOptions m() {
        return applyFitCenter();
    }

    @Override
    public RequestOptions n() {
        return applyCenterInside();
    }

    @Override
    public RequestOptions o() {
        return applyCircleCrop();
    }

    @Override
    public RequestOptions p() {
        return applyDontAnimate();
    }

    @Override
    public RequestOptions q() {
        return applyNoTransform();
    }

    @Override
    public RequestOptions r() {
        return applyOptionalFitCenter();
    }

    @Override
    public RequestOptions s() {
        return applyOptionalCenterCrop();
    }

    @Override
    public RequestOptions t() {
        return applyOptionalCenterInside();
    }

    @Override
    public RequestOptions u() {
        return applyDontTransformOptional();
    }

    @Override
    public RequestOptions v() {
        return autoClone();
    }

    /**
     * Every with factory returns a new instance that no other caller shares, so the caller may
     * keep changing it.
     */
    public static ImageRequestOptions withSizeMultiplier(float sizeMultiplier) {
        return new ImageRequestOptions().applySizeMultiplier(sizeMultiplier);
    }

    public static ImageRequestOptions withDiskCacheStrategy(DiskCacheStrategy strategy) {
        return new ImageRequestOptions().applyDiskCacheStrategy(strategy);
    }

    public static ImageRequestOptions withPriority(Priority priority) {
        return new ImageRequestOptions().applyPriority(priority);
    }

    public static ImageRequestOptions withPlaceholder(Drawable placeholderDrawable) {
        return new ImageRequestOptions().applyPlaceholder(placeholderDrawable);
    }

    public static ImageRequestOptions withPlaceholderId(int resourceId) {
        return new ImageRequestOptions().applyPlaceholderId(resourceId);
    }

    public static ImageRequestOptions withErrorDrawable(Drawable errorDrawable) {
        return new ImageRequestOptions().applyErrorDrawable(errorDrawable);
    }

    public static ImageRequestOptions withErrorId(int resourceId) {
        return new ImageRequestOptions().applyErrorId(resourceId);
    }

    public static ImageRequestOptions withOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return new ImageRequestOptions().applyOnlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    public static ImageRequestOptions withOverrideSize(int width, int height) {
        return new ImageRequestOptions().applyOverrideSize(width,height);
    }

    public static ImageRequestOptions withFallbackId(int resourceId) {
        // Routes through applyFallbackOption, which calls super.h, rather than through
        // applyFallbackId, which calls super.f.
        return new ImageRequestOptions().applyFallbackOption(resourceId);
    }

    public static ImageRequestOptions withSignature(Key signature) {
        return new ImageRequestOptions().applySignature(signature);
    }


    /**
     * Each field is null until its getter first runs. From then on the getter returns the stored
     * object instead of building a new one.
     */
    private static ImageRequestOptions FIT_CENTER_OPTIONS;
    private static ImageRequestOptions CENTER_INSIDE_OPTIONS;
    private static ImageRequestOptions CENTER_CROP_OPTIONS;
    private static ImageRequestOptions CIRCLE_CROP_OPTIONS;
    private static ImageRequestOptions NO_TRANSFORM_OPTIONS;
    private static ImageRequestOptions NO_ANIMATION_OPTIONS;
    public static ImageRequestOptions getFitCenterOptions(){

        if (FIT_CENTER_OPTIONS == null){
            // The object is stored after autoClone, and every later call returns that same
            // instance, so every caller shares it.
            FIT_CENTER_OPTIONS = new ImageRequestOptions().applyFitCenter().autoClone();
        }
        return FIT_CENTER_OPTIONS;
    }

    public static ImageRequestOptions getCenterInsideOptions(){
        if (CENTER_INSIDE_OPTIONS == null){
            CENTER_INSIDE_OPTIONS = new ImageRequestOptions().applyCenterInside().autoClone();
        }
        return CENTER_INSIDE_OPTIONS;
    }

    public static ImageRequestOptions getCenterCropOptions(){
        if (CENTER_CROP_OPTIONS == null){
            CENTER_CROP_OPTIONS = new ImageRequestOptions().applyCenterCrop().autoClone();
        }
        return CENTER_CROP_OPTIONS;
    }

    public static ImageRequestOptions getCircleCropOptions(){
        if (CIRCLE_CROP_OPTIONS == null){
            CIRCLE_CROP_OPTIONS = new ImageRequestOptions().applyCircleCrop().autoClone();
        }
        return CIRCLE_CROP_OPTIONS;
    }

    /**
     * The transformation passes to super.b(Transformation). A CircleBorderTransform or
     * RoundedCornersTransform from this package fits here as a Transformation<Bitmap>.
     */
    public static ImageRequestOptions withTransformation(Transformation<Bitmap> transformation) {
        return new ImageRequestOptions().applyTransformation(transformation);
    }

    public static ImageRequestOptions getNoTransformOptions(){
        if (NO_TRANSFORM_OPTIONS == null){
            NO_TRANSFORM_OPTIONS = new ImageRequestOptions().applyDontTransform().autoClone();
        }
        return NO_TRANSFORM_OPTIONS;
    }

    public static <T> ImageRequestOptions withOption(Option<T> option, T value) {
        return new ImageRequestOptions().applyOption(option,value);
    }

    public static ImageRequestOptions withResourceClass(Class<?> clazz) {
        return new ImageRequestOptions().applyResourceClass(clazz);
    }

    public static ImageRequestOptions withDecodeFormat(DecodeFormat format) {
        return new ImageRequestOptions().applyDecodeFormat(format);
    }

    public static ImageRequestOptions withDurationMillis(long millis) {
        return new ImageRequestOptions().applyDurationMillis(millis);
    }

    public static ImageRequestOptions withDownsample(DownsampleStrategy strategy) {
        return new ImageRequestOptions().applyDownsample(strategy);
    }

    public static ImageRequestOptions withTimeout(int millis) {
        // The int value goes to super.i through applyFrameOption, not to the long-taking
        // applyDurationMillis.
        return new ImageRequestOptions().applyFrameOption(millis);
    }

    public static ImageRequestOptions withCompressFormat(Bitmap.CompressFormat format) {
        return new ImageRequestOptions().applyCompressFormat(format);
    }

    public static ImageRequestOptions getNoAnimationOptions(){
        if (NO_ANIMATION_OPTIONS == null){
            NO_ANIMATION_OPTIONS = new ImageRequestOptions().applyDontAnimate().autoClone();
        }
        return NO_ANIMATION_OPTIONS;
    }

    public ImageRequestOptions applySizeMultiplier(float sizeMultiplier) {
        // The cast only holds when super.b returns an object whose run-time class is
        // ImageRequestOptions; any other class throws ClassCastException. Every apply method below
        // relies on the same condition.
        return (ImageRequestOptions)super.b(sizeMultiplier);
    }

    public ImageRequestOptions applyOnlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (ImageRequestOptions)super.b(onlyRetrieveFromCache);
    }

    public ImageRequestOptions applyMemoryCacheable(boolean flag) {
        return (ImageRequestOptions)super.c(flag);
    }

    public ImageRequestOptions applyDiskCacheStrategy(DiskCacheStrategy strategy) {
        return (ImageRequestOptions)super.b(strategy);
    }

    public ImageRequestOptions applyPriority(Priority priority) {
        return (ImageRequestOptions)super.b(priority);
    }

    public ImageRequestOptions applyPlaceholder(Drawable placeholderDrawable) {
        return (ImageRequestOptions)super.c(placeholderDrawable);
    }

    public ImageRequestOptions applyPlaceholderId(int resourceId) {
        return (ImageRequestOptions)super.e(resourceId);
    }

    public ImageRequestOptions applyFallback(Drawable fallback) {
        return (ImageRequestOptions)super.d(fallback);
    }

    public ImageRequestOptions applyFallbackId(int resourceId) {
        return (ImageRequestOptions)super.f(resourceId);
    }

    public ImageRequestOptions applyErrorDrawable(Drawable errorDrawable) {
        return (ImageRequestOptions)super.e(errorDrawable);
    }

    public ImageRequestOptions applyErrorId(int resourceId) {
        return (ImageRequestOptions)super.g(resourceId);
    }

    public ImageRequestOptions applyTheme(Resources.Theme theme) {
        return (ImageRequestOptions)super.a(theme);
    }

    public ImageRequestOptions applySkipMemoryCache(boolean skipMemoryCache) {
        return (ImageRequestOptions)super.d(skipMemoryCache);
    }

    public ImageRequestOptions applyOverrideSize(int width, int height) {
        return (ImageRequestOptions)super.b(width,height);
    }

    public ImageRequestOptions applyFallbackOption(int resourceId) {
        return (ImageRequestOptions)super.h(resourceId);
    }

    public ImageRequestOptions applySignature(Key signature) {
        return (ImageRequestOptions)super.b(signature);
    }

    public ImageRequestOptions cloneOptions() {
        // Called by both clone() and g(), so this is the single place where copying reaches the
        // superclass.
        return (ImageRequestOptions)super.g();
    }

    public <T> ImageRequestOptions applyOption(Option<T> option, T value) {
        return (ImageRequestOptions)super.b(option,value);
    }

    public ImageRequestOptions applyResourceClass(Class<?> resourceClass) {
        return (ImageRequestOptions)super.b(resourceClass);
    }

    public ImageRequestOptions applyCompressFormat(Bitmap.CompressFormat format) {
        return (ImageRequestOptions)super.b(format);
    }

    public ImageRequestOptions applyFrameOption(int millis) {
        return (ImageRequestOptions)super.i(millis);
    }

    public ImageRequestOptions applyDecodeFormat(DecodeFormat decodeFormat) {
        return (ImageRequestOptions)super.b(decodeFormat);
    }

    public ImageRequestOptions applyDurationMillis(long durationMillis) {
        return (ImageRequestOptions)super.b(durationMillis);
    }

    public ImageRequestOptions applyDownsample(DownsampleStrategy strategy) {
        return (ImageRequestOptions)super.b(strategy);
    }

    public ImageRequestOptions applyDontTransform() {
        return (ImageRequestOptions)super.k();
    }

    public ImageRequestOptions applyCenterCrop() {
        return (ImageRequestOptions)super.l();
    }

    public ImageRequestOptions applyFitCenter() {
        return (ImageRequestOptions)super.m();
    }

    public ImageRequestOptions applyCenterInside() {
        return (ImageRequestOptions)super.n();
    }

    public ImageRequestOptions applyCircleCrop() {
        return (ImageRequestOptions)super.o();
    }

    public ImageRequestOptions applyDontAnimate() {
        return (ImageRequestOptions)super.p();
    }

    public ImageRequestOptions applyNoTransform() {
        return (ImageRequestOptions)super.q();
    }

    public ImageRequestOptions applyOptionalFitCenter() {
        return (ImageRequestOptions)super.r();
    }

    public ImageRequestOptions applyTransformation(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.b(transformation);
    }

    public ImageRequestOptions applyOptionalTransformation(Transformation<Bitmap> transformation) {
        return (ImageRequestOptions)super.c(transformation);
    }

    /**
     * Despite the with prefix, this is an instance method, unlike the static with factories. It
     * applies to the receiver through super.a.
     */
    public <T> ImageRequestOptions withTransformationForType(Class<T> clazz, Transformation<T> transformation) {
        return (ImageRequestOptions)super.a(clazz,transformation);
    }

    public <T> ImageRequestOptions applyTransformationForType(Class<T> clazz, Transformation<T> transformation) {
        return (ImageRequestOptions)super.b(clazz,transformation);
    }

    public ImageRequestOptions applyOptionalCenterCrop() {
        return (ImageRequestOptions)super.s();
    }

    public ImageRequestOptions applyOptionalCenterInside() {
        return (ImageRequestOptions)super.t();
    }

    public ImageRequestOptions applyOptions(RequestOptions o) {
        // Calls super.a(RequestOptions), the target of the a(RequestOptions) override above.
        return (ImageRequestOptions)super.a(o);
    }

    public ImageRequestOptions applyDontTransformOptional() {
        return (ImageRequestOptions)super.u();
    }

    public ImageRequestOptions autoClone() {
        // Used by every cached getter as the last step before storing its shared instance.
        return (ImageRequestOptions)super.v();
    }
}
