// Stand-in for androidx.databinding:databinding-runtime (not served): ViewDataBinding.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated bindings: finds the bound views by their tags (mapBindings), binds the
 * included layouts, watches the LiveData that executeBindings registers, and runs the pending
 * bindings on the main thread after a change.
 */
public abstract class ViewDataBinding {
    /**
     * The real runtime keeps a view's binding as a view tag under its own resource id; this stub
     * keeps it in this weak map instead, so the views' tags stay unchanged and getBinding finds a
     * binding only through this map.
     */
    private static final Map<View, ViewDataBinding> sBindings = Collections.synchronizedMap(new WeakHashMap<>());

    private final View mRoot;
    private final LiveDataListener[] mLocalFieldObservers;
    private ViewDataBinding mContainingBinding;
    private LifecycleOwner mLifecycleOwner;
    private LifecycleEventObserver mOnStartListener;
    private boolean mPendingRebind;
    private boolean mIsExecutingPendingBindings;
    private boolean mInLiveDataRegisterObserver;

    private final Runnable mRebindRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                mPendingRebind = false;
            }
            // The real runtime runs the bindings from here only once the root view is attached to
            // a window, and otherwise waits for the attach; this stub runs them whether or not the
            // root is attached.
            executePendingBindings();
        }
    };

    /**
     * The binding component is ignored here, while the real runtime keeps it for the binding's
     * adapters.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        mLocalFieldObservers = new LiveDataListener[localFieldCount];
    }

    public abstract boolean setVariable(int variableId, Object value);

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    protected abstract void executeBindings();

    public View getRoot() {
        return mRoot;
    }

    /** Kotlin's {@code binding.lifecycleOwner = owner} (first-commit base views) needs the getter beside the setter. */
    public LifecycleOwner getLifecycleOwner() {
        return mLifecycleOwner;
    }

    /** LiveData used by the layout is observed while the owner is started; bindings wait for ON_START. */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (mLifecycleOwner == lifecycleOwner) {
            return;
        }
        if (mLifecycleOwner != null) {
            mLifecycleOwner.getLifecycle().removeObserver(mOnStartListener);
        }
        mLifecycleOwner = lifecycleOwner;
        if (lifecycleOwner != null) {
            if (mOnStartListener == null) {
                mOnStartListener = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            lifecycleOwner.getLifecycle().addObserver(mOnStartListener);
        }
        for (LiveDataListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.setLifecycleOwner(lifecycleOwner);
            }
        }
    }

    /** Schedules executePendingBindings on the main thread (once, however often it is asked). */
    protected void requestRebind() {
        if (mContainingBinding != null) {
            mContainingBinding.requestRebind();
            return;
        }
        if (mLifecycleOwner != null && !mLifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // The real runtime posts this to the Choreographer's next frame on current platform
        // levels; this stub posts a plain message to the main looper instead.
        new Handler(Looper.getMainLooper()).post(mRebindRunnable);
    }

    /** Writes the pending changes to the views now; an included binding asks the layout that holds it. */
    public void executePendingBindings() {
        if (mContainingBinding == null) {
            executeBindingsInternal();
        } else {
            mContainingBinding.executePendingBindings();
        }
    }

    private void executeBindingsInternal() {
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    protected static void executeBindingsOn(ViewDataBinding other) {
        other.executeBindingsInternal();
    }

    protected void setContainedBinding(ViewDataBinding included) {
        if (included != null) {
            included.mContainingBinding = this;
        }
    }

    /** Watches a LiveData in the given slot; a change calls onFieldChange and, if it asks, rebinds. */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> observable) {
        // Only LiveData can be watched in this stub; the real runtime's slots also take observable
        // fields, lists, maps and flows through registration methods of their own.
        mInLiveDataRegisterObserver = true;
        try {
            LiveDataListener listener = mLocalFieldObservers[localFieldId];
            if (listener != null && listener.mTarget == observable) {
                return false;
            }
            if (listener != null) {
                listener.setTarget(null);
                mLocalFieldObservers[localFieldId] = null;
            }
            if (observable == null) {
                return listener != null;
            }
            listener = new LiveDataListener(localFieldId);
            mLocalFieldObservers[localFieldId] = listener;
            listener.setLifecycleOwner(mLifecycleOwner);
            listener.setTarget(observable);
            return true;
        } finally {
            mInLiveDataRegisterObserver = false;
        }
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (mInLiveDataRegisterObserver) {
            return;
        }
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    /** Nothing here watches a binding's own properties, so a change has no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    protected void setRootTag(View view) {
        sBindings.put(view, this);
    }

    protected void setRootTag(View[] views) {
        for (View view : views) {
            sBindings.put(view, this);
        }
    }

    static ViewDataBinding getBinding(View view) {
        return view == null ? null : sBindings.get(view);
    }

    protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
        return DataBindingUtil.bind((DataBindingComponent) bindingComponent, view, layoutId);
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                                   boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, (DataBindingComponent) bindingComponent);
    }

    protected static boolean safeUnbox(Boolean boxed) {
        return boxed != null && boxed;
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View[] roots, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        for (View root : roots) {
            mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        }
        return bindings;
    }

    /**
     * Slot of a view: a root tagged "layout/NAME_N" or any view tagged "binding_N" takes slot N, else
     * a view whose id is in viewsWithIds takes that slot. Children of a slot with includes that are
     * tagged "layout/NAME_0" (with their "layout/NAME_1".. siblings, for a merge layout) are bound
     * to that layout's own binding, which then fills the include's slot.
     */
    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                    IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        int slot = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if ((isRoot && text.startsWith("layout/")) || text.startsWith("binding_")) {
                slot = trailingNumber(text);
            }
        }
        if (slot < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        String[] includeNames = includes != null && slot >= 0 && slot < includes.layouts.length ? includes.layouts[slot] : null;
        int nextInclude = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            int include = includeNames == null ? -1 : findInclude(child, includeNames, nextInclude);
            if (include < 0) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
                continue;
            }
            nextInclude = include + 1;
            String firstTag = (String) child.getTag();
            String prefix = firstTag.substring(0, firstTag.length() - 1);
            int last = i;
            while (last + 1 < group.getChildCount() && isMergeSibling(group.getChildAt(last + 1), prefix)) {
                last++;
            }
            int target = includes.indexes[slot][include];
            int layoutId = includes.layoutIds[slot][include];
            if (last == i) {
                bindings[target] = DataBindingUtil.bind(bindingComponent, child, layoutId);
            } else {
                View[] views = new View[last - i + 1];
                for (int j = 0; j < views.length; j++) {
                    views[j] = group.getChildAt(i + j);
                }
                bindings[target] = DataBindingUtil.bind(bindingComponent, views, layoutId);
            }
            i = last;
        }
    }

    private static int findInclude(View child, String[] includeNames, int from) {
        if (!(child.getTag() instanceof String)) {
            return -1;
        }
        String tag = (String) child.getTag();
        if (!tag.startsWith("layout/") || !tag.endsWith("_0")) {
            return -1;
        }
        String name = tag.substring("layout/".length(), tag.length() - 2);
        for (int i = from; i < includeNames.length; i++) {
            if (name.equals(includeNames[i])) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isMergeSibling(View view, String prefix) {
        if (!(view.getTag() instanceof String)) {
            return false;
        }
        String tag = (String) view.getTag();
        if (!tag.startsWith(prefix) || tag.length() == prefix.length()) {
            return false;
        }
        String number = tag.substring(prefix.length());
        return number.chars().allMatch(Character::isDigit) && Integer.parseInt(number) > 0;
    }

    private static int trailingNumber(String tag) {
        int start = tag.lastIndexOf('_') + 1;
        if (start <= 0 || start == tag.length()) {
            return -1;
        }
        for (int i = start; i < tag.length(); i++) {
            if (!Character.isDigit(tag.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(tag.substring(start));
    }

    /** Watches one LiveData for one slot while a lifecycle owner is set. */
    private class LiveDataListener implements Observer<Object> {
        /**
         * The real runtime's listener reaches its binding through a weak reference; this one is an
         * inner class, so it holds the binding strongly for as long as the LiveData keeps it as an
         * observer.
         */
        final int mLocalFieldId;
        LiveData<?> mTarget;
        LifecycleOwner mOwner;

        LiveDataListener(int localFieldId) {
            mLocalFieldId = localFieldId;
        }

        void setTarget(LiveData<?> target) {
            if (mTarget != null) {
                mTarget.removeObserver(this);
            }
            mTarget = target;
            if (mTarget != null && mOwner != null) {
                mTarget.observe(mOwner, this);
            }
        }

        void setLifecycleOwner(LifecycleOwner owner) {
            if (mOwner == owner) {
                return;
            }
            if (mTarget != null) {
                mTarget.removeObserver(this);
            }
            mOwner = owner;
            if (mTarget != null && owner != null) {
                mTarget.observe(owner, this);
            }
        }

        @Override
        public void onChanged(Object value) {
            handleFieldChange(mLocalFieldId, mTarget, 0);
        }
    }

    /** Which slots of a layout hold included layouts, with their names, binding slots and layout ids. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
