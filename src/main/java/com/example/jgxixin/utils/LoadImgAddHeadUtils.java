/*
 * Loads server images into ImageViews with Glide. Every URL is built as Config.LoadImg + url +
 * Config.LoadImg_END, and the openid and secret headers are attached through LazyHeaders. The
 * loaders differ in placeholder, circle cropping, and how they resize the view once the bitmap
 * arrives: by screen width, by caller sizes scaled from screen width, or by caller sizes times
 * NewSignDetailStampActivity.bili. Results go back through the two callback interfaces.
 * getOkHttpClient builds an OkHttp client that adds the same two headers in an interceptor and
 * uses a socket factory from GlideHttpsUtils.
 */
package com.example.jgxixin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.example.jgxixin.R;
import com.example.jgxixin.http.Config;
import com.example.jgxixin.http.GlideHttpsUtils;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.view.activity.base.MyApplication;

import java.io.IOException;
import java.io.InputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoadImgAddHeadUtils {
    // 请求头中携带的认证信息
    private static final String OPENID = "YOUR_OPENID";
    private static final String SECRET = "YOUR_SECRET";

    /**
     * onResource receives the loaded bitmap and the height just set on the view. onException is
     * called when Glide reports a failure. showMyImage only ever calls onException.
     */
    public interface OnLoadImagResult {
        void onResource(Bitmap resource, int itemheight);

        void onException();
    }

    private OnLoadImagResult result;

    /**
     * onResource receives what showImagePic computes: the caller's width minus the view's current
     * width, and the caller's height minus the scaled height. These are differences, not the
     * image's size.
     */
    public interface OnLoadPicImagResult {
        void onResource(Bitmap resource, int width, int heght);   //传递图片高度，宽度

        void onException();
    }

    private OnLoadPicImagResult resultPic;


    /**
     * okhttp3拦截器
     */
    private static Interceptor getInterceptor() {
        // The interceptor is added to every request made through the client from getOkHttpClient.
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Response response = null;
                // Both constants are non-null literals, so the header branch is always taken. The
                // else branch runs only if a constant is made null.
                if (OPENID != null && SECRET != null) {
                    Request authorised = originalRequest.newBuilder()
                            .addHeader("openid", OPENID)
                            .addHeader("secret", SECRET)
                            .build();
                    // addHeader appends to the request, so a header of the same name already
                    // present is kept alongside the new one.
                    response = chain.proceed(authorised);
                } else {
                    response = chain.proceed(originalRequest);
                }
                return response;
            }
        };
    }

    /**
     * The certificate streams are passed to GlideHttpsUtils.getSslSocketFactory with two null
     * arguments. Hostname checks are delegated on every call to the platform default
     * HttpsURLConnection verifier.
     */
    public static OkHttpClient getOkHttpClient(InputStream... certificates) {
        SSLSocketFactory sslSocketFactory = GlideHttpsUtils.
                getSslSocketFactory(certificates, null, null);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder = builder.sslSocketFactory(sslSocketFactory);
        builder.addInterceptor(getInterceptor());
        builder.hostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        });
        return builder.build();
    }

    /**
     * A null context or view returns silently without starting a request. A null url is
     * concatenated as "null" into the address. DiskCacheStrategy.ALL caches both the downloaded
     * source and the transformed result.
     */
    public static void showImage(final Context context, String url, final ImageView imageView) {
        if (context == null || imageView == null) {
            return;
        }
        GlideUrl glideUrl = new GlideUrl(Config.LoadImg + url + Config.LoadImg_END, new LazyHeaders.Builder().
                addHeader("openid", OPENID)
                .addHeader("secret", SECRET)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .placeholder(R.drawable.pic_photo)//占位图
                .crossFade()//淡入淡出效果
                .into(imageView);
    }

    /**
     * 圆形照片展示
     */
    public static void showCircleImageView(final Context context, String url, final ImageView imageView) {
        // The circle crop is built from the ImageView's own context, and the head placeholder
        // shows until the load completes.
        if (context == null || imageView == null) {
            return;
        }

        GlideUrl glideUrl = new GlideUrl(Config.LoadImg + url + Config.LoadImg_END, new LazyHeaders.Builder().
                addHeader("openid", OPENID)
                .addHeader("secret", SECRET)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .placeholder(R.mipmap.ic_head_default)//占位图
                .bitmapTransform(new CropCircleTransformation(imageView.getContext()))
                .crossFade()//淡入淡出效果
                .into(imageView);
    }

    /**
     * result must be non-null, since both the failure path and the success path dereference it.
     * Returning false from both listener methods lets Glide go on with its default handling, so
     * the target still receives the bitmap and failures still show Glide's usual error handling.
     */
    public static void showImage(final Context context, String url, final ImageView imageView, final OnLoadImagResult result) {
        if (context == null || imageView == null) {
            return;
        }
        GlideUrl glideUrl = new GlideUrl(Config.LoadImg + url + Config.LoadImg_END, new LazyHeaders.Builder().
                addHeader("openid", OPENID)
                .addHeader("secret", SECRET)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .placeholder(R.drawable.pic_photo)//占位图
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
                        result.onException();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);

                        // The view is resized after super.setResource has already shown the
                        // bitmap.
                        int bitmapHeight = resource.getHeight();//获取图片的高
                        int bitmapWidth = resource.getWidth();//获取图片的宽
                        int imageViewWidth = imageView.getWidth();//获取image的宽

                        // The 0.1 factors cancel, so the ratio is screen width over bitmap width.
                        // For a 1080-pixel screen and a 540x800 bitmap, the ratio is 2.0, so the
                        // view becomes 1080x1600 and itemheight is 1600.
                        float ratio = (float) (ScreenUtil.getScreenWidth(context) * 0.1) / (float) (bitmapWidth * 0.1);//计算缩放比例
                        // This is a single static slot, overwritten by every load through this
                        // method, so it holds the ratio of the most recent image.
                        MyApplication.imageScale = ratio;

                        int imageViewHeight = (int) (bitmapHeight * ratio);
                        int imageViewwidth = (int) (bitmapWidth * ratio);
                        //根据缩放比例设置image的大小
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = imageViewHeight;
                        int itemheight = params.height;
                        params.width = imageViewwidth;
                        imageView.setLayoutParams(params);
                        result.onResource(resource, itemheight);
                    }
                });
    }

    /**
     * The view size comes from the caller's width and height, not from the bitmap's own
     * dimensions. resultPic must be non-null for the same reason as in showImage.
     */
    public static void showImagePic(final Context context, String url, final ImageView imageView, final OnLoadPicImagResult resultPic, final int width, final int height) {
        if (context == null || imageView == null) {
            return;
        }

        GlideUrl glideUrl = new GlideUrl(Config.LoadImg + url + Config.LoadImg_END, new LazyHeaders.Builder().
                addHeader("openid", OPENID)
                .addHeader("secret", SECRET)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .placeholder(R.drawable.pic_photo)//占位图
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
                        resultPic.onException();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        //缩放比例
                        float bili = (float) (ScreenUtil.getScreenWidth(context) / 79.3f * 0.1);

                        // Continuing that example with width 200 and height 100: the scaled height
                        // is (int) 136.19 = 136 and the scaled width is (int) 272.38 = 272.
                        int imageViewHeight = (int) (height * bili);

                        int imageViewwidth = (int) (width * bili);

                        //根据缩放比例设置image的大小
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        // The view gets 1.5 times the scaled size, 204x408 in the example. The
                        // callback values below still use the unscaled 136.
                        params.height = (int) (imageViewHeight * 1.5);
                        params.width = (int) (imageViewwidth * 1.5);
                        imageView.setLayoutParams(params);

                        // setLayoutParams only requests a new layout, so getWidth still returns
                        // the width from the previous layout pass, not the 408 just set.
                        int imageViewWidth = imageView.getWidth();
                        imageView.setImageBitmap(resource);

                        // In the example, the height passed is 100 - 136 = -36, so callers can
                        // receive negative values.
                        resultPic.onResource(resource, (width - imageViewWidth), (height - imageViewHeight));
                    }
                });
    }


    /**
     * Only the failure callback is wired. A successful load just shows the bitmap and leaves the
     * view's size unchanged.
     */
    public static void showMyImage(final Context context, String url, final ImageView imageView, final OnLoadImagResult result) {
        if (context == null || imageView == null) {
            return;
        }

        GlideUrl glideUrl = new GlideUrl(Config.LoadImg + url + Config.LoadImg_END, new LazyHeaders.Builder().
                addHeader("openid", OPENID)
                .addHeader("secret", SECRET)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .placeholder(R.drawable.pic_photo)//占位图
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
                        result.onException();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);
                        imageView.setImageBitmap(resource);
                    }
                });
    }

    /**
     * No callback is made, and both listener methods return false, so Glide's default handling
     * applies.
     */
    public static void showMySignImage(final Context context, String url, final ImageView imageView, final int width, final int height) {
        if (context == null || imageView == null) {
            return;
        }

        GlideUrl glideUrl = new GlideUrl(Config.LoadImg + url + Config.LoadImg_END, new LazyHeaders.Builder().
                addHeader("openid", OPENID)
                .addHeader("secret", SECRET)
                .build());

        Glide.with(context)
                .load(glideUrl)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)//设置缓存
                .placeholder(R.drawable.pic_photo)//占位图
                .listener(new RequestListener<GlideUrl, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, GlideUrl model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, GlideUrl model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);

                        ViewGroup.LayoutParams params = imageView.getLayoutParams();

                        // NewSignDetailStampActivity.bili is read when the bitmap arrives, not
                        // when the load starts. With height 90 and bili 2.0, the view height
                        // becomes 90 × 2.0 × 4/3 = 240. The bitmap's own size is not used.
                        double bitmapHeight = height * NewSignDetailStampActivity.bili * 4.0 / 3.0;
                        double bitmapWidth = width * NewSignDetailStampActivity.bili * 4.0 / 3.0;

                        //图片高度
                        params.height = (int) bitmapHeight;
                        //图片宽度
                        params.width = (int) bitmapWidth;
                        imageView.setLayoutParams(params);

                        imageView.setImageBitmap(resource);

                    }
                });
    }

}
