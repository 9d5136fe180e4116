/*
 * Exposes feature checks and force-dark control on top of whichever WebView implementation is
 * installed. During class initialization it builds one shared provider factory. On API 21 and up
 * it loads the glue class through WebView's own class loader, invokes its static creation method
 * and wraps the returned handler. When that cannot be done, it falls back to a factory that
 * reports no features and no converter. Every feature query and setForceDark call goes through
 * that single instance, so their outcomes are fixed once the class is initialized.
 */
package ume.webkit;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;

import androidx.webkit.internal.WebkitToCompatConverter;

import ume.webkit.internal.IncompatibleApkWebViewProviderFactory;
import ume.webkit.internal.WebProviderFactory;
import ume.webkit.internal.WebViewProviderFactoryAdapter;

public class WebViewCompat {

    private static final String GLUE_FACTORY_PROVIDER_FETCHER_CLASS
            = "org.chromium.support_lib_glue.SupportLibReflectionUtil";

    private static final String GLUE_FACTORY_PROVIDER_FETCHER_METHOD
            = "createWebViewProviderFactory";

    public static final String FEATURE_FORCE_DARK = "FORCE_DARK";

    public static final int FORCE_DARK_OFF = 0;

    public static final int FORCE_DARK_AUTO = 1;

    public static final int FORCE_DARK_ON = 2;

    /**
     * Built once during class initialization and shared by every static method below; the failure
     * paths of createGlueProviderFactory yield the fallback factory instead of propagating.
     */
    private static WebProviderFactory FACTORY_INSTANCE = createGlueProviderFactory();

    private static WebProviderFactory createGlueProviderFactory() {
        if (Build.VERSION.SDK_INT < 21) {
            /* Below API 21 no support library provider is used. */
            return new IncompatibleApkWebViewProviderFactory();
        }

        InvocationHandler bearerFactoryHandler;
        try {
            bearerFactoryHandler = fetchGlueProviderFactoryImpl();
        } catch (IllegalAccessException e) {
            // An access failure falls back without logging anything.
            return new IncompatibleApkWebViewProviderFactory();
        } catch (Exception e) {
            // Any other failure is printed before falling back, for example a glue class missing
            // from the WebView package or a RuntimeException from the pre-P class-loader lookup.
            e.printStackTrace();
            return new IncompatibleApkWebViewProviderFactory();
        }

        // The glue side hands back a bare InvocationHandler; castToSuppLibClass gives it the
        // boundary interface so its methods can be called directly.
        WebViewProviderFactoryBoundaryInterface delegate =
                BoundaryInterfaceReflectionUtil.castToSuppLibClass(
                        WebViewProviderFactoryBoundaryInterface.class,
                        bearerFactoryHandler);

        return new WebViewProviderFactoryAdapter(delegate);
    }

    /**
     * 通过WebView的类加载器获取支持库的provider工厂代理对象
     *
     * @return 代理对象
     * @throws ClassNotFoundException    查不到对应类抛给上层处理
     * @throws IllegalAccessException    调用方法权限不够抛给上层处理
     * @throws NoSuchMethodException     找不到对应方法抛给上层处理
     * @throws InvocationTargetException 调用方法抛异常抛给上层处理
     */
    private static InvocationHandler fetchGlueProviderFactoryImpl() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader appCl = getWebViewClassLoader();

        // Resolving by name through WebView's loader finds the glue class in the installed WebView
        // implementation; initialize is false, so its static setup waits until the method is
        // invoked.
        Class<?> clz = Class.forName(GLUE_FACTORY_PROVIDER_FETCHER_CLASS, false, appCl);

        // The method is static and takes no arguments, hence the null receiver; a missing method
        // or an exception thrown inside it propagates to createGlueProviderFactory.
        return (InvocationHandler) clz.getDeclaredMethod(GLUE_FACTORY_PROVIDER_FETCHER_METHOD).invoke(null);
    }

    /**
     * Fetch the ClassLoader used to inflate WebView's implementation classes.
     */
    public static ClassLoader getWebViewClassLoader() {
        // From API 28 the platform exposes the loader directly; older releases need the reflective
        // path below.
        if (Build.VERSION.SDK_INT >= 28) {
            return WebView.getWebViewClassLoader();
        }
        /* Pre-P, take the class loader of the WebView factory provider object,
         * which is loaded by WebView's class loader. */
        return getWebViewProviderFactory().getClass().getClassLoader();
    }

    /** Fetch WebViewFactoryProvider that constructs all the WebView Providers. */
    private static Object getWebViewProviderFactory() {
        try {
            // getFactory is not part of the public API, so it is looked up by name and made
            // accessible; each checked reflection failure is rethrown as a RuntimeException.
            Method getFactoryMethod = WebView.class.getDeclaredMethod("getFactory");
            getFactoryMethod.setAccessible(true);
            return getFactoryMethod.invoke(null);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static boolean isDarkFeatureSupported() {
        return isFeatureSupported(FEATURE_FORCE_DARK);
    }

    /**
     * 是否支持某个功能
     *
     * @param feature 功能
     * @return true 支持,false 否则
     */
    public static boolean isFeatureSupported(String feature) {
        try {
            // Features are copied into a set for the lookup; the fallback factory returns an empty
            // array, so every feature reads as unsupported, and any exception also gives false.
            return BoundaryInterfaceReflectionUtil.containsFeature(new HashSet<>(Arrays.asList(FACTORY_INSTANCE.getWebViewFeatures())), feature);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 设置WebView的强制深色模式
     *
     * @param webSettings WebView的设置，非空
     * @param ForceDarkMode 黑暗模式值
     * @return 是否设置成功
     * @see ForceDark
     */
    public static boolean setForceDark(@NonNull WebSettings webSettings, @ForceDark int ForceDarkMode) {
        try {
            // With the fallback factory the wrapped converter is null, so the conversion fails and
            // the catch returns false; true means only that setForceDark returned without
            // throwing.
            WebkitToCompatConverter converter = new WebkitToCompatConverter(FACTORY_INSTANCE.getWebkitToCompatConverter());
            converter.convertSettings(webSettings).setForceDark(ForceDarkMode);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Limits callers of setForceDark to the three constants at lint time; source retention keeps
     * the annotation out of compiled classes.
     */
    @IntDef({FORCE_DARK_OFF, FORCE_DARK_AUTO, FORCE_DARK_ON})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ForceDark {
    }
}
