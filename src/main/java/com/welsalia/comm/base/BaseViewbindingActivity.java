package com.welsalia.comm.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.welsalia.comm.R;

import java.lang.reflect.ParameterizedType;

/**
 * Inflates the binding named by the subclass's type argument, shows its root, then calls setView,
 * setData and setClick in that order.
 */
public abstract class BaseViewbindingActivity<VB extends ViewBinding> extends AppCompatActivity {
    protected VB viewBinding;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Class<?> cls = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            viewBinding = (VB) cls.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setContentView(viewBinding.getRoot());
        setView();
        setData();
        setClick();
    }

    public abstract void setView();

    public abstract void setData();

    public abstract void setClick();

    /** Fills the title bar's tv_title. */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /** Shows the image in the title bar's img_back, which finishes the screen when tapped. */
    public void setBack(int resId) {
        ImageView back = findViewById(R.id.img_back);
        back.setImageResource(resId);
        back.setOnClickListener(v -> finish());
    }
}
