/*
 * Base fragment that builds its view binding by reflection. onCreateView reads the binding class
 * from the subclass's generic superclass and calls its static three-argument inflate.
 * onViewCreated then runs the init hooks, and toClass starts activities with optional extras.
 */
package com.welsalia.comm.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the binding named by the subclass's type argument as the fragment's view; once the
 * view is created, calls initView, initData and initClick in that order.
 */
public abstract class BaseViewBindingFragment<VB extends ViewBinding> extends Fragment {
    protected VB viewBinding;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        try {
            // Works only when the concrete class directly extends this one with a concrete binding
            // type, such as BaseViewBindingFragment<FragmentMyBinding>. A raw superclass makes
            // this cast throw ClassCastException, which the catch below does not cover.
            Class<?> cls = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // Passing false lets the fragment manager attach the returned root to container
            // itself.
            viewBinding = (VB) cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                    boolean.class).invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            // Covers a binding class that lacks the static inflate method, or whose inflate
            // throws; the fragment cannot show without its binding.
            throw new IllegalStateException(e);
        }
        return viewBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        initClick();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initClick();

    public void toClass(Context context, Class<?> cls) {
        toClass(context, cls, null);
    }

    public void toClass(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }
}
