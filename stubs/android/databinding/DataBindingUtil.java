// Stand-in for the data-binding runtime library: DataBindingUtil, binding through the app's generated DataBinderMapper.
package android.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DataBindingUtil {
    private static final String MAPPER_CLASS = "android.databinding.DataBinderMapper";
    private static DataBindingComponent sDefaultComponent;
    private static final int LAYOUT_ID_FOR_TAG = 0, BIND_VIEW = 1, BIND_VIEWS = 2;
    private static Object sMapper;
    private static Method[] sMapperMethods;

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    public static void setDefaultComponent(DataBindingComponent bindingComponent) {
        sDefaultComponent = bindingComponent;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        boolean useChildren = parent != null && attachToParent;
        int startChildren = useChildren ? parent.getChildCount() : 0;
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    public static <T extends ViewDataBinding> T bind(View root) {
        return bind(root, sDefaultComponent);
    }

    /** Returns the view's existing binding, or binds it by its "layout/<name>_0" tag. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, DataBindingComponent bindingComponent) {
        T binding = getBinding(root);
        if (binding != null) {
            return binding;
        }
        Object tag = root.getTag();
        int layoutId = tag instanceof String ? (Integer) callMapper(LAYOUT_ID_FOR_TAG, tag) : 0;
        if (layoutId == 0) {
            throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
        }
        return bind(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) callMapper(BIND_VIEW, bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) callMapper(BIND_VIEWS, bindingComponent, roots, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        return setContentView(activity, layoutId, sDefaultComponent);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId,
            DataBindingComponent bindingComponent) {
        activity.setContentView(layoutId);
        ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        int added = parent.getChildCount() - startChildren;
        if (added == 1) {
            return bind(component, parent.getChildAt(startChildren), layoutId);
        }
        View[] children = new View[added];
        for (int i = 0; i < added; i++) {
            children[i] = parent.getChildAt(startChildren + i);
        }
        return bind(component, children, layoutId);
    }

    /**
     * Calls one of the mapper's methods as it declares them: getLayoutId(String tag) gives the
     * layout id, getDataBinder(component, View, layoutId) and getDataBinder(component, View[],
     * layoutId) build the binding. The mapper is loaded by name, once, since it names every
     * binding class of the app.
     */
    private static Object callMapper(int which, Object... args) {
        synchronized (DataBindingUtil.class) {
            if (sMapper == null) {
                try {
                    // The library creates its generated mapper directly. This stub finds it by
                    // name through reflection instead, so a missing mapper class or method shows
                    // up only at the first binding call, as an IllegalStateException.
                    Class<?> mapperClass = Class.forName(MAPPER_CLASS);
                    Constructor<?> constructor = mapperClass.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    sMapperMethods = new Method[]{
                            mapperClass.getDeclaredMethod("getLayoutId", String.class),
                            mapperClass.getDeclaredMethod("getDataBinder", DataBindingComponent.class, View.class, int.class),
                            mapperClass.getDeclaredMethod("getDataBinder", DataBindingComponent.class, View[].class, int.class)};
                    for (Method method : sMapperMethods) {
                        method.setAccessible(true);
                    }
                    sMapper = constructor.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Data binding needs the app's generated " + MAPPER_CLASS
                            + " with getLayoutId(String) and getDataBinder(DataBindingComponent, View or View[], int)", e);
                }
            }
        }
        try {
            return sMapperMethods[which].invoke(sMapper, args);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        }
    }
}
