/*
 * Builds a top bar from a TopbarParam. init takes the param from the fragment's data or, when that
 * is null, from the host activity, and copies its layout id into the inherited layoutId.
 * onCreateView reads the param, so init must have run first. It fills the title, two images and
 * two texts on the root view the base class returns, applies colours only when they are non-zero,
 * and hides items left unset. onClick passes the clicked view with the same param to the host's
 * handle, and setTitle changes the title afterwards.
 */
package com.syteza.ngaripatient.publicmodule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sys.component.ComponentHandler;
import com.android.sys.component.SysFragment;
import com.syteza.ngaripatient.R;

/**
 * Top bar placed in a layout. The host activity (a ComponentHandler) gives its TopbarParam from
 * getInstanceParam(this) and gets the bar's clicks (left, lefttext, righttext, right) in handle.
 */
public class TopbarFragment extends SysFragment {

    /**
     * Shared by onCreateView, which reads it, and onClick, which hands it back to the host with
     * each click.
     */
    private TopbarParam param;
    /**
     * Set in onCreateView; calling setTitle before then throws NullPointerException.
     */
    private TextView titleView;

    @Override
    protected void init(Object data) {
        // Placed in a layout, the bar has no arguments: the host gives its param.
        if (data == null) {
            // The host must implement ComponentHandler or this cast throws ClassCastException;
            // onClick makes the same cast.
            data = ((ComponentHandler) mContext).getInstanceParam(this);
        }
        // The data must be a TopbarParam or a subclass, since it is cast without a check.
        param = (TopbarParam) data;
        layoutId = param.getLayoutId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        titleView = (TextView) root.findViewById(R.id.title);
        titleView.setText(param.text);
        // Zero means unset, so the layout's colour stays; as a result fully transparent
        // (0x00000000) cannot be chosen as a colour.
        if (param.textColor != 0) {
            titleView.setTextColor(param.textColor);
        }
        if (param.backgroundColor != 0) {
            root.setBackgroundColor(param.backgroundColor);
        }
        showImage((ImageView) root.findViewById(R.id.left), param.leftId);
        showImage((ImageView) root.findViewById(R.id.right), param.rightId);
        // showText returns the view so the left text colour can be set on it, even when that text
        // is hidden.
        TextView leftText = showText((TextView) root.findViewById(R.id.lefttext), param.leftText);
        if (param.leftTextColor != 0) {
            leftText.setTextColor(param.leftTextColor);
        }
        showText((TextView) root.findViewById(R.id.righttext), param.rightText);
        setClickableItems(R.id.left, R.id.lefttext, R.id.righttext, R.id.right);
        return root;
    }

    /** An image or text that is not set is hidden. */
    private static void showImage(ImageView view, int resId) {
        // Resource id 0 means no image; GONE also frees the space the view would take.
        if (resId == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setImageResource(resId);
        }
    }

    private static TextView showText(TextView view, String text) {
        // Only null hides the text; any other string, an empty one included, is shown.
        if (text == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        ((ComponentHandler) mContext).handle(v, param);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The bar's layout, title, left/right images and texts, and colours (0 keeps the layout's). */
    public static class TopbarParam extends SysFragmentParam {

        private static final long serialVersionUID = 1L;

        /**
         * The fields have setters only; the enclosing fragment reads them directly, which Java
         * allows for a nested class's private members.
         */
        private String text;
        private int textColor;
        private int backgroundColor;
        private int leftId;
        private int rightId;
        private String leftText;
        private int leftTextColor;
        private String rightText;

        public void setText(String text) {
            this.text = text;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setLeftId(int leftId) {
            this.leftId = leftId;
        }

        public void setRightId(int rightId) {
            this.rightId = rightId;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public void setLeftTextColor(int leftTextColor) {
            this.leftTextColor = leftTextColor;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }
    }
}
