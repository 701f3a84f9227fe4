/*
 * Base activity that can host a root fragment in a fixed container and routes back presses, clicks
 * and touches. onCreate resolves the launch Intent, applies the fullscreen flag and asks
 * initRootFragment for a root. A non-null root is placed in the container tagged by its class
 * name, and a back-stack listener marks each newly exposed top fragment visible.
 * onSaveInstanceState, setupRootFragment and onRestoreInstanceState share that class-name key to
 * recover the root after recreation. Back presses go first to the top SysFragment, and only a true
 * answer continues default handling. Clicks funnel into onClick, and every touch reaches the
 * registered TouchListeners before normal dispatch.
 */
package com.android.sys.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.android.sys.component.hintview.HintViewFramelayout;
import com.android.sys.component.hintview.ResultActivityAdaptor;
import com.android.sys.component.listener.NoDoubleClickListener;
import com.android.sys.component.listener.NoDoubleItemClickListener;
import com.android.sys.utils.AppPrefs;
import com.android.sys.utils.Logger;
import com.android.sys.utils.StatusBarHelper;
import com.android.syslib.ResourceIds;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 初始化基类Activity
 */
public abstract class SysFragmentActivity extends RxFragmentActivity implements View.OnTouchListener, ComponentHandler {

    /**
     * Bundle key under which onSaveInstanceState stores the root fragment's class name, so
     * setupRootFragment and onRestoreInstanceState can find the fragment again.
     */
    public static final String BUNDLE_FRAGMENT_CLASSNAME = "KEY_BUNDLE_FRAGMENT_CLASSNAME";
    public static final String BUNDLE_FRAGMENT_CLASS = "KEY_BUNDLE_FRAGMENT_CLASS";

    public static final String EXTRA_IMAGE = "DetailActivity:image";

    public static final String KEY_DATA_BITMAP = "KEY_DATA_BITMAP";

    public static final String KEY_DATA_STRING = "KEY_DATA_STRING";

    public static final String KEY_DATA_BOOLEN = "KEY_DATA_BOOLEN";

    public static final String KEY_DATA_STRING_ARRAYLIST = "KEY_DATA_STRING_ARRAYLIST";

    public static final String KEY_DATA_INTEGER = "KEY_DATA_INTEGER";

    public static final String KEY_DATA_LONG = "KEY_DATA_LONG";

    public static final String KEY_DATA_SERIALIZABLE = "KEY_DATA_SERIALIZABLE";

    public static final String ParamName = "IntentParam";

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * Fragment的管理
     */
    protected FragmentManager mFragmentManager;

    /**
     * Fragment的事务操作
     */
    protected FragmentTransaction mFragmentTransaction;

    /**
     * Fragment的顶部
     */
    @Deprecated
    protected Fragment mFragmentTopBar;

    /**
     * Fragment的底部
     */
    protected Fragment mFragmentBottomBar;

    /**
     * Tag
     */
    protected String mTag = "";

    /**
     * Back-stack size at the previous change; the listener compares against it to tell pops and
     * replaces from pushes.
     */
    private int mLastEntryCount;

    /**
     * Set from the final root in setupRootFragment, or from the saved class name in
     * onRestoreInstanceState.
     */
    public Class<? extends Fragment> mRootFragmentClass;

    public String mRootFragmentClassName;

    /**
     * Null means the activity sets its own layout and no back-stack listener is installed.
     */
    public Fragment mRootFragment;

    /**
     * Launches from startActivityWithCallback go through it, and onActivityResult forwards every
     * result to it after the framework's handling.
     */
    protected ResultActivityAdaptor mResultActivityAdaptor = new ResultActivityAdaptor(this);

    /**
     * True between onResume and onPause.
     */
    private boolean isResumed;

    /**
     * Read once in onCreate, so setFullScreen only takes effect when called before that point.
     */
    public boolean isFullScreen;

    public void setFullScreen() {
        this.isFullScreen = true;
    }

    public void startActivityWithCallback(Intent intent, ResultActivityAdaptor.ResultCallback callback) {
        mResultActivityAdaptor.startActivity(intent, callback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses parse the Intent before initRootFragment runs, so the root fragment can use
        // the parsed values.
        resloveIntent(getIntent());
        mContext = this;

        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Reset here and set in onDestroy; isActive reads it.
        isDestroyed = false;
        mFragmentManager = getSupportFragmentManager();
        mRootFragment = null;
        // Subclass hook; a non-null result switches the activity to the fragment container layout.
        mRootFragment = initRootFragment();
        if (mRootFragment != null) {
            setContentView(ResourceIds.LayoutIds.activity_fragment_container);
            // Needs the container layout set on the line above, since the fragment is placed into
            // its fragment_container view.
            setupRootFragment(savedInstanceState);
            addOnBackStackChangedListener();
        }
        // Schedules onDelayLoad to run after the current creation work.
        delayLoad();
    }

    /**
     * Older setup for layouts that declare bar fragments. It does not call initRootFragment or set
     * mContext, and it looks up the top and bottom bar fragments only for positive ids.
     */
    @Deprecated
    protected void onCreate(Bundle savedInstanceState, int layoutId, int topBarId, int bottomBarId) {
        super.onCreate(savedInstanceState);
        resloveIntent(getIntent());
        Logger.info("ActivityManager start Activity: " + getClass().getName());
        setContentView(layoutId);
        mFragmentManager = getSupportFragmentManager();
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (topBarId > 0) {
            mFragmentTopBar = mFragmentManager.findFragmentById(topBarId);
        }
        if (bottomBarId > 0) {
            mFragmentBottomBar = mFragmentManager.findFragmentById(bottomBarId);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 更换状态栏的颜色
        StatusBarHelper.setStatusBarColor(this, getColorBase(ResourceIds.AttrIds.colorPrimary));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the analytics session; onPause ends it, so the two calls stay paired.
        MobclickAgent.onResume(this);
        isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        isResumed = false;
    }

    /**
     * 当activity 被销毁的时候，记录使用情况。
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Usage is recorded through AppPrefs only after setNeedRecordStatus(true).
        if (needRecordStatus) {
            AppPrefs.getInstance().setActivityFlag(this, true);
        }
        // From here on isActive returns false, which stops popToRoot and backPopFragent.
        isDestroyed = true;
    }

    /**
     * Default is a no-op; subclasses override to read launch extras.
     */
    @Override
    public void resloveIntent(Intent intent) {
    }

    @Override
    public void handle(View view, Object data) {
    }

    @Override
    public Object getInstanceParam(Object param) {
        // Default returns null.
        return null;
    }

    /**
     * Creates the hint frame once and makes it the whole content view; later calls only swap the
     * frame's inner content.
     */
    private void ensureRootContentView() {
        if (mHintView == null) {
            mHintView = new HintViewFramelayout(this);
            setContentView(mHintView);
            mHintView.getActionBar();
        }
    }

    public void setContentViewWithHintActionBar(int resId) {
        ensureRootContentView();
        // Inflated with attachToRoot false so the frame's layout params apply, but the frame's own
        // setContentView adds the view.
        mHintView.setContentView(getLayoutInflater().inflate(resId, mHintView, false));
    }

    public void setContentViewWithHintActionBar(View rootView) {
        ensureRootContentView();
        mHintView.setContentView(rootView);
    }

    /**
     * Null until the first setContentViewWithHintActionBar call.
     */
    public HintViewFramelayout mHintView;

    /**
     * 回退栈监听处理，例如调用：replace(R.id.fragment_container, fragment, tag).addToBackStack(tag)
     */
    private void addOnBackStackChangedListener() {
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {

            @Override
            public void onBackStackChanged() {
                int entryCount = mFragmentManager.getBackStackEntryCount();
                // Example: going from 2 entries to 1 exposes the entry at index 0, whose fragment
                // gets the visible hint. Going from 1 to 0 exposes the root. Going from 1 to 2
                // only updates the stored count.
                if (entryCount <= mLastEntryCount) {
                    // 出栈或者replace时处理
                    if (entryCount != 0) {
                        FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(entryCount - 1);
                        // Fragment中手动add、remove、replace Fragment，需要在BackStackEntry中手动添加tag
                        String targetFragmentTag = entry.getName();
                        // Works only when the back-stack entry name equals the fragment's tag;
                        // otherwise newTop is null and no hint is set.
                        Fragment newTop = mFragmentManager.findFragmentByTag(targetFragmentTag);
                        // 将新的栈顶Fragment设为可见
                        if (newTop != null) {
                            newTop.setUserVisibleHint(true);
                        }
                    } else {
                        if (mRootFragment != null)
                            mRootFragment.setUserVisibleHint(true);
                    }
                }

                // entryCount > mLastEntryCount ,入栈时不做处理
                mLastEntryCount = entryCount;
            }
        });
    }

    /**
     * On first creation the root fragment is tagged with its class name. On recreation the
     * instance saved under the class name stored in BUNDLE_FRAGMENT_CLASSNAME is fetched, which
     * is the class of a root set by replaceRootFragment. findFragmentByClass relies on the tag.
     */
    private void setupRootFragment(Bundle saveIntance) {
        // On first creation the root replaces the container content under its class-name tag.
        if (saveIntance == null) {
            // Add the default fragment
            getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdIds.fragment_container, mRootFragment, mRootFragment.getClass().getName()).commit();
        } else {
            // 结束后重新启动，直接用回原来的fragment
            mRootFragment = getSupportFragmentManager().getFragment(saveIntance, saveIntance.getString(BUNDLE_FRAGMENT_CLASSNAME, mRootFragment.getClass().getName()));
            // A fragment the manager already restored is just shown; otherwise it is added under
            // its class-name tag.
            if (mRootFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().show(mRootFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().add(ResourceIds.IdIds.fragment_container, mRootFragment, mRootFragment.getClass().getName()).commit();
            }
        }
        // Records the class of the root actually in use, which on recreation may differ from the
        // one initRootFragment returned.
        mRootFragmentClass = mRootFragment.getClass();
        mRootFragmentClassName = mRootFragmentClass.getName();
    }

    public final Fragment getRootFragment() {
        return mRootFragment;
    }

    /**
     * 更新当前的主页面fragment
     *
     * @param fragment
     */
    public void replaceRootFragment(SysFragment fragment) {
        this.mRootFragment = fragment;
        // The class-name tag keeps findFragmentByClass and onSaveInstanceState working for the new
        // root; the back stack is left as it is.
        getSupportFragmentManager().beginTransaction().replace(ResourceIds.IdIds.fragment_container, mRootFragment, mRootFragment.getClass().getName()).commit();
    }

    /**
     * 初始化 RootFragment 需要在子类重写
     *
     * @return
     */
    public Fragment initRootFragment() {
        // Default null keeps the activity free to call setContentView itself.
        return null;
    }

    public void popToRoot() {
        // Popping the first entry inclusively clears the whole back stack and leaves the root
        // showing; for example, three entries are all popped.
        if (isActive() && mFragmentManager.getBackStackEntryCount() > 0) {
            // popBackStack 结束某个fragment，且结束它之外创建的fragment
            mFragmentManager.popBackStack(mFragmentManager.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * With an empty back stack this finishes the activity; otherwise it pops one entry. It does
     * nothing once the activity is finishing or destroyed.
     */
    public void backPopFragent() {
        if (isActive()) {
            if (mFragmentManager.getBackStackEntryCount() <= 0) {
                this.finish();
            } else {
                mFragmentManager.popBackStack();
            }
        }
    }

    /**
     * Finds only fragments tagged with their class name, as every root placed here is.
     */
    public Fragment findFragmentByClass(Class<? extends Fragment> fragmentClass) {
        return mFragmentManager.findFragmentByTag(fragmentClass.getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 保存根Fragment，以便恢复时取回
        if (mRootFragment != null && mFragmentManager.getFragments().contains(mRootFragment)) {
            outState.putString(BUNDLE_FRAGMENT_CLASSNAME, mRootFragment.getClass().getName());
            getSupportFragmentManager().putFragment(outState, mRootFragment.getClass().getName(), mRootFragment);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reached with a null root only when initRootFragment returned null. A missing or unknown
        // saved class name is caught and leaves mRootFragment null.
        if (mRootFragment == null) {
            try {
                // Example: a saved name of a HomeFragment class loads that class, and the fragment
                // saved under the same name is fetched.
                mRootFragmentClass = (Class<? extends Fragment>) Class.forName(savedInstanceState.getString(BUNDLE_FRAGMENT_CLASSNAME, ""));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (mRootFragmentClass != null)
                mRootFragment = getSupportFragmentManager().getFragment(savedInstanceState, mRootFragmentClass.getName());
        }
    }

    /**
     * Own destroyed flag, false from onCreate and true after onDestroy.
     */
    private boolean isDestroyed;

    private boolean isDestroy() {
        return isDestroyed;
    }

    /**
     * False once the activity is finishing or destroyed; guards fragment transactions in popToRoot
     * and backPopFragent.
     */
    public boolean isActive() {
        return (!isFinishing()) && (!isDestroy());
    }

    /**
     * 获得Drawable资源
     *
     * @param id
     * @return
     */
    public Drawable getDrawableById(int id) {
        return getResources().getDrawable(id);
    }

    /**
     * 查找View
     *
     * @param id
     * @return
     */
    @SuppressWarnings("unchecked")
    public final <E extends View> E findView(int id) {
        try {
            // The cast is unchecked, so a wrong view type surfaces as ClassCastException where the
            // caller assigns the result.
            return (E) findViewById(id);
        } catch (final ClassCastException ex) {
            throw ex;
        }
    }

    private boolean isResumedState() {
        return isResumed;
    }

    @Override
    public void onBackPressed() {
        // 委托给fragment处理
        boolean callback = true;
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            FragmentManager.BackStackEntry entry = mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1);
            // Fragments on the back stack must be SysFragment subclasses, or this cast throws.
            SysFragment currentFragment = (SysFragment) mFragmentManager.findFragmentByTag(entry.getName());
            // When no fragment carries the entry's name, or its context is not enabled, it is
            // skipped and the default back handling runs.
            if (currentFragment != null && currentFragment.isContextEnable())
                callback = currentFragment.onBackBtnPressed();
        } else if (mRootFragment != null) {
            // The root must also be a SysFragment when the back stack is empty.
            SysFragment currentFragment = (SysFragment) mRootFragment;
            if (currentFragment.isContextEnable())
                callback = currentFragment.onBackBtnPressed();
        }

        if (callback)
            super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the adaptor deliver results to callbacks registered through
        // startActivityWithCallback.
        mResultActivityAdaptor.onActivityResult(requestCode, resultCode, data);
    }

    public View getContentView() {
        // Returns the decor view's first child.
        return ((ViewGroup) this.getWindow().getDecorView()).getChildAt(0);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * Off by default; onDestroy records usage only when it is set.
     */
    private boolean needRecordStatus;

    public void setNeedRecordStatus(boolean needRecord) {
        needRecordStatus = needRecord;
    }

    public void onDelayLoad() {
    }

    private void delayLoad() {
        // The decor-view post runs once the view is attached. The second post through mHandler
        // then queues onDelayLoad behind whatever the main queue holds at that moment.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onDelayLoad();
                    }
                });
            }
        });
    }

    public void showSoftKeyBoard(final EditText editText, long delayTime) {
        // After delayTime milliseconds the field takes focus first, then the input method is asked
        // to show for it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }, delayTime);
    }

    public void hideSoftKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the window's token, so no specific field is needed.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void hideSoftKeyBoard(final EditText editText, int delayTime) {
        // Posted on the field itself, so the hide runs on its thread after delayTime milliseconds.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }, delayTime);
    }

    public SysFragmentActivity getActivity() {
        return this;
    }

    public int getColorBase(int id) {
        return ContextCompat.getColor(this, id);
    }

    public Drawable getDrawableBase(int id) {
        return ContextCompat.getDrawable(this, id);
    }

    public String getStringBase(int id) {
        return getResources().getString(id);
    }

    protected void setClickableItems(final View... views) {
        // Null or empty input is ignored, and null entries are skipped; each view gets its own
        // NoDoubleClickListener that routes to onClick.
        if (views == null || views.length <= 0) return;
        for (View view : views) {
            if (view == null) continue;
            view.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClickInternal(View view) {
                    SysFragmentActivity.this.onClick(view);
                }
            });
        }
    }

    protected void setClickableItems(int... views) {
        if (views == null || views.length <= 0) return;
        // 注册点击事件
        for (int id : views) {
            if (id == 0) continue;
            // Each non-zero id must name a view in the current layout, or findViewById returns
            // null and this call throws.
            findViewById(id).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onClickInternal(View view) {
                    // 调用onClick接口
                    SysFragmentActivity.this.onClick(view);
                }
            });
        }
    }

    protected void setTouchableItems(final View... views) {
        if (views == null || views.length <= 0) return;
        for (View view : views) {
            if (view == null) continue;
            // Registers this activity's onTouch, which returns false so the view's normal touch
            // handling continues.
            view.setOnTouchListener(this);
        }
    }

    protected void setTouchableItems(int... views) {
        if (views == null || views.length <= 0) return;
        // 注册触摸事件
        for (int id : views) {
            if (id == 0) continue;
            // Like the view variant, but ids of 0 are skipped and each remaining id must resolve
            // to a view.
            findViewById(id).setOnTouchListener(this);
        }
    }

    public void onClick(View v) {
        // Default for views wired through setClickableItems or mNoDoubleClickListener; subclasses
        // override to react.
        Logger.warn("Some widget defined click event, but not consumed");
    }

    public NoDoubleClickListener getOnClick() {
        return mNoDoubleClickListener;
    }

    /**
     * One shared instance, returned by getOnClick, that routes any view it is set on to onClick.
     */
    public NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onClickInternal(View view) {
            // 调用onClick接口
            SysFragmentActivity.this.onClick(view);
        }
    };
    /**
     * Bound to the main looper, so delayLoad and showSoftKeyBoard run their work on the UI thread
     * whatever thread calls them.
     */
    public final Handler mHandler =  new Handler(Looper.getMainLooper());




    /**
     * Routes list item clicks to onItemClick, whose default does nothing.
     */
    public NoDoubleItemClickListener mNoDoubleItemClickListener = new NoDoubleItemClickListener() {
        @Override
        public void onItemClickInternal(AdapterView<?> parent, View view, int position, long id) {
            // 调用onItemClick接口
            SysFragmentActivity.this.onItemClick(parent, view, position, id);
        }
    };

    /**
     * Lets fragments observe every touch on the activity before normal dispatch; listeners cannot
     * consume events.
     */
    public interface TouchListener {
        void dispatchTouch(MotionEvent event);
    }

    /**
     * The initial capacity of 10 is not a limit.
     */
    private ArrayList<TouchListener> mOnTouchListeners = new ArrayList<>(10);        // 存放监听的地址

    public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Listeners run in registration order. They must not register or unregister from inside
        // dispatchTouch, because the for-each over the ArrayList would throw
        // ConcurrentModificationException.
        for (TouchListener listener : mOnTouchListeners)
            listener.dispatchTouch(ev);

        return super.dispatchTouchEvent(ev);
    }

    public void registerFragmentOnTouchListener(TouchListener listener) {
        // Duplicates are allowed, so a listener added twice is called twice; unregister removes
        // one occurrence.
        mOnTouchListeners.add(listener);
    }

    public void unregisterFragmentOnTouchListener(TouchListener listener) {
        mOnTouchListeners.remove(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches no view consumed reach here. While the input method is active, the first
        // such touch hides the keyboard and is consumed.
        InputMethodManager input = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (input != null && input.isActive()) {
            input.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);// 强制隐藏键盘
            return true;
        }
        return super.onTouchEvent(event);
    }
}
