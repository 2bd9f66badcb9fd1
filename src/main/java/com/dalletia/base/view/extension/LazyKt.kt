/*
 * Kotlin extensions for Activity, Fragment, Window and BaseViewModel cover five jobs: getting
 * initialized ViewModels, reading intent extras or fragment arguments by reified type, switching
 * status bar icon colour, launching activities with optional extras, and relaying one ViewModel's
 * UI events into another. The argument readers come in pairs: the arg… forms return a Lazy that
 * reads on first access, while the argValue… forms read at call time. Each reader picks an Intent
 * or Bundle getter by comparing T::class with a fixed list of types. Activity readers send any
 * other type to the Parcelable getter, while Fragment scalar readers give null for it. The
 * launchers build an Intent for the target class, copy a non-null Bundle into its extras and start
 * it, with or without a request code.
 */
package com.dalletia.base.view.extension

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.Window
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.base.view.model.BaseViewModel

/**
 * 在Activity中获取ViewModel，并通过block初始化
 */
@MainThread
inline fun <reified T : ViewModel> FragmentActivity.viewModel(noinline block: (T.() -> Unit)): T {
    // lazy { … }.value runs the block at once, so the ViewModel is resolved during this call.
    // ViewModelProvider reuses an instance already in the activity's store under T's default key,
    // and it asks the factory to create one only when none is stored.
    return lazy {
        ViewModelProvider(this, object : InitViewModelFactory<T>(application) {
            override fun init(viewModel: T) {
                // block runs with the ViewModel as receiver, so it can set fields or start loading
                // before the caller gets the instance.
                block(viewModel)
            }
        }).get(T::class.java)
    }.value
}

/**
 * 同一个activity创建多个ViewModel，可以传一个key区分同名的
 */
@MainThread
inline fun <reified T : ViewModel> FragmentActivity.viewModel(
    key: Int? = null,
    noinline block: (T.() -> Unit)
): T {
    // The store key is the class name plus the key, e.g. "com.app.UserVm:2" for key 2 and
    // "com.app.UserVm:null" when key is null. Different keys give separate instances of one class,
    // and neither key matches the one used by get(Class), so these instances stay apart from the
    // ones the no-key overload returns.
    return lazy {
        ViewModelProvider(this, object : InitViewModelFactory<T>(application) {
            override fun init(viewModel: T) {
                block(viewModel)
            }
        }).get(T::class.java.name + ":" + key, T::class.java)
    }.value

}

/**
 * 在Fragment中获取ViewModel，并通过block初始化
 */
@MainThread
inline fun <reified T : ViewModel> Fragment.viewModel(noinline block: (T.() -> Unit)): T {
    return lazy {
        // activity!! throws if the fragment isn't attached. The provider uses the fragment's own
        // store, so this instance isn't shared with the host activity.
        ViewModelProvider(this, object : InitViewModelFactory<T>(activity!!.application) {
            override fun init(viewModel: T) {
                block(viewModel)
            }
        }).get(T::class.java)
    }.value
}

/**
 * 同一个Fragment创建多个ViewModel，可以传一个key区分同名的
 */
@MainThread
inline fun <reified T : ViewModel> Fragment.viewModel(
    key: Int? = null,
    noinline block: (T.() -> Unit)
): T {
    return lazy {
        // Same keying as the activity version ("Name:key"), but the store is the fragment's.
        ViewModelProvider(this, object : InitViewModelFactory<T>(activity!!.application) {
            override fun init(viewModel: T) {
                block(viewModel)
            }
        }).get(T::class.java.name + ":" + key, T::class.java)
    }.value
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Activity.arg(key: String) = lazy {
    // The branch is picked from T, e.g. arg<Int>("id") calls getIntExtra, so a missing extra reads
    // as 0 rather than null. Only String and Parcelable results can be null.
    when (T::class) {
        String::class -> intent.getStringExtra(key)
        Int::class -> intent.getIntExtra(key, 0)
        Long::class -> intent.getLongExtra(key, 0L)
        Float::class -> intent.getFloatExtra(key, 0f)
        Double::class -> intent.getDoubleExtra(key, 0.0)
        Boolean::class -> intent.getBooleanExtra(key, false)
        else -> {
            intent.getParcelableExtra<Parcelable>(key)
        }
    } as T?
}

/**
 * A missing extra yields the default: primitives read it as their fallback, and it replaces a null
 * String or Parcelable.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Activity.argByDefault(key: String, default: T) = lazy {
    (when (T::class) {
        String::class -> intent.getStringExtra(key)
        // The cast can't fail here, because this branch is taken only when T is Int. The same
        // holds for the Long, Float, Double and Boolean branches below.
        Int::class -> intent.getIntExtra(key, default as Int)
        Long::class -> intent.getLongExtra(key, default as Long)
        Float::class -> intent.getFloatExtra(key, default as Float)
        Double::class -> intent.getDoubleExtra(key, default as Double)
        Boolean::class -> intent.getBooleanExtra(key, default as Boolean)
        else -> {
            intent.getParcelableExtra<Parcelable>(key)
        }
    } as T?) ?: default
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Activity.argList(key: String) = lazy {
    when (T::class) {
        // T = Int reads an Integer list, and CharSequence reads a CharSequence list. Any other T
        // falls to the Parcelable list getter.
        String::class -> intent.getStringArrayListExtra(key)
        Int::class -> intent.getIntegerArrayListExtra(key)
        CharSequence::class -> intent.getCharSequenceArrayListExtra(key)
        else -> {
            intent.getParcelableArrayListExtra<Parcelable>(key)
        }
    } as ArrayList<T>?
}

/**
 * The getters return null for an absent key, and then the given list object itself is returned.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Activity.argListByDefault(key: String, list: ArrayList<T>) =
    lazy {
        (when (T::class) {
            String::class -> intent.getStringArrayListExtra(key)
            Int::class -> intent.getIntegerArrayListExtra(key)
            CharSequence::class -> intent.getCharSequenceArrayListExtra(key)
            else -> intent.getParcelableArrayListExtra<Parcelable>(key)
        } as ArrayList<T>?) ?: list
    }


@Suppress("UNCHECKED_CAST")
inline fun <reified T> Fragment.arg(key: String) = lazy {
    // arguments is null when the fragment has no arguments Bundle, and then every branch yields
    // null. An unlisted type always yields null.
    when (T::class) {
        String::class -> arguments?.getString(key)
        // getInt(key) without a default returns 0 for a missing key. So, once arguments exist,
        // arg<Int> gives 0, not null.
        Int::class -> arguments?.getInt(key)
        Long::class -> arguments?.getLong(key, 0L)
        Float::class -> arguments?.getFloat(key, 0f)
        Double::class -> arguments?.getDouble(key, 0.0)
        Boolean::class -> arguments?.getBoolean(key, false)
        else -> null
    } as T?

}

/**
 * Null arguments, a missing String or any unlisted type all end in default via the elvis.
 * Primitive getters also receive default as their own fallback.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Fragment.argByDefault(key: String, default: T) = lazy {
    (when (T::class) {
        String::class -> arguments?.getString(key)
        Int::class -> arguments?.getInt(key, default as Int)
        Long::class -> arguments?.getLong(key, default as Long)
        Float::class -> arguments?.getFloat(key, default as Float)
        Double::class -> arguments?.getDouble(key, default as Double)
        Boolean::class -> arguments?.getBoolean(key, default as Boolean)
        else -> null
    } as T?) ?: default
}

@Suppress("UNCHECKED_CAST")
inline fun <reified T> Fragment.argList(key: String) = lazy {
    when (T::class) {
        String::class -> arguments?.getStringArrayList(key)
        Int::class -> arguments?.getIntegerArrayList(key)
        CharSequence::class -> arguments?.getCharSequenceArrayList(key)
        else -> arguments?.getParcelableArrayList<Parcelable>(key)
    } as T?
}

/**
 * Null arguments or an absent list both return the supplied list.
 */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Fragment.argListByDefault(key: String, list: ArrayList<T>) =
    lazy {
        (when (T::class) {
            String::class -> arguments?.getStringArrayList(key)
            Int::class -> arguments?.getIntegerArrayList(key)
            CharSequence::class -> arguments?.getCharSequenceArrayList(key)
            else -> arguments?.getParcelableArrayList<Parcelable>(key)
        } as ArrayList<T>?) ?: list
    }


/**
 * setDark = true asks for dark status bar icons, meant for a light status bar background.
 */
fun Window.setStatusIconColor(setDark: Boolean) {
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M). On older versions the window is left
    // unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = decorView
        var systemUiVisibility = decorView.systemUiVisibility
        // Only the one bit changes. With setDark true, flags 0x0 become 0x2000. With setDark
        // false, flags 0x2400 become 0x0400, so other visibility flags are kept.
        systemUiVisibility =
            if (setDark) systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        decorView.systemUiVisibility = systemUiVisibility
    }
}


//不传递参数的情况

inline fun <reified T : Activity> Activity.startActivity() {
    // T is reified, so the target class is named as a type argument, e.g.
    // startActivity<DetailActivity>(), instead of passing a Class object.
    startActivity(Intent(this, T::class.java))
}

/**
 * requestCode comes back to this activity's onActivityResult with the launched activity's result.
 */
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int) {
    startActivityForResult(
        Intent(this, T::class.java),
        requestCode
    )
}

/**
 * T is the activity class that the Intent targets.
 */
inline fun <reified T : Activity> Fragment.startActivity() {
    // The fragment's context is the Intent's package context. The launch goes through the
    // fragment's own startActivity.
    startActivity(Intent(context, T::class.java))
}

/**
 * Started from the fragment, so the result is delivered to the fragment's onActivityResult for
 * requestCode.
 */
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int) {
    startActivityForResult(
        Intent(context, T::class.java),
        requestCode
    )
}

//需要传递参数

inline fun <reified T : Activity> Activity.startActivity(bundle: Bundle?) {
    val intent = Intent(this, T::class.java)
    // A null bundle launches with no extras. Otherwise putExtras copies the bundle's entries into
    // the intent.
    bundle?.run {
        intent.putExtras(this)
    }
    startActivity(intent)
}

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, bundle: Bundle?) {
    val intent = Intent(this, T::class.java)
    bundle?.run {
        intent.putExtras(this)
    }
    startActivityForResult(intent, requestCode)
}

//不传递参数
fun Activity.startActivityForClass(clz: Class<*>) {
    // Delegates with a null bundle, so no extras are attached.
    startActivityForClass(clz, null)
}

/**
 * Takes a runtime Class instead of a reified type, for callers that only know the target at run
 * time.
 */
fun Activity.startActivityForClass(clz: Class<*>, bundle: Bundle?) {
    val intent = Intent(this, clz)
    bundle?.run {
        intent.putExtras(this)
    }
    startActivity(intent)
}

fun Activity.startActivityForClassResult(clz: Class<*>, requestCode: Int) {
    startActivityForClassResult(clz, requestCode, null)
}

/**
 * Same as the reified startActivityForResult, but with the target given as a Class.
 */
fun Activity.startActivityForClassResult(clz: Class<*>, requestCode: Int, bundle: Bundle?) {
    val intent = Intent(this, clz)
    bundle?.run {
        intent.putExtras(this)
    }
    startActivityForResult(intent, requestCode)
}

//需要传递参数

inline fun <reified T : Activity> Fragment.startActivity(bundle: Bundle?) {
    val intent = Intent(context, T::class.java)
    bundle?.run {
        intent.putExtras(this)
    }
    startActivity(intent)
}

inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, bundle: Bundle?) {
    val intent = Intent(context, T::class.java)
    bundle?.run {
        intent.putExtras(this)
    }
    startActivityForResult(intent, requestCode)
}

//不传递参数
fun Fragment.startActivityForClass(clz: Class<*>) {
    startActivityForClass(clz, null)
}

/**
 * Fragment counterpart of the Class-based launcher; the Intent is built from the fragment's
 * context.
 */
fun Fragment.startActivityForClass(clz: Class<*>, bundle: Bundle?) {
    val intent = Intent(context, clz)
    bundle?.run {
        intent.putExtras(this)
    }
    startActivity(intent)
}

fun Fragment.startActivityForClassResult(clz: Class<*>, requestCode: Int) {
    startActivityForClassResult(clz, requestCode, null)
}

/**
 * The result for requestCode returns to this fragment.
 */
fun Fragment.startActivityForClassResult(clz: Class<*>, requestCode: Int, bundle: Bundle?) {
    val intent = Intent(context, clz)
    bundle?.run {
        intent.putExtras(this)
    }
    startActivityForResult(intent, requestCode)
}

/**
 * Relays the child ViewModel's events into the receiver's matching LiveData. A screen that
 * observes only the receiver then also reacts to the child's navigation, dialog, toast and
 * progress events. The flags decide whether loading, refresh and load-more state are relayed.
 * Loading is relayed by default; refresh and load-more are not.
 */
fun <T : BaseViewModel> BaseViewModel.observerAction(viewModel: T, actionLoading: Boolean = true,
                                                     actionRefresh: Boolean = false,
                                                     actionLoadMore: Boolean = false): T {
    // observeForever takes no LifecycleOwner, so each forwarding observer stays registered until
    // it is removed. Each emission from the child is copied as the receiver's new value.
    viewModel.uiChangeLiveData.startActivityEvent.observeForever(object :
        Observer<Map<String, Any>?> {
        override fun onChanged(it: Map<String, Any>?) {
            uiChangeLiveData.startActivityEvent.value = it
        }
    })

    viewModel.uiChangeLiveData.setResultEvent.observeForever(object : Observer<Intent?> {
        override fun onChanged(it: Intent?) {
            uiChangeLiveData.setResultEvent.value = it
        }
    })

    // Void events carry no payload, so the receiver's event is fired again through call() rather
    // than given a value.
    viewModel.uiChangeLiveData.finishEvent.observeForever(object : Observer<Void?> {
        override fun onChanged(it: Void?) {
            uiChangeLiveData.finishEvent.call()
        }
    })

    viewModel.uiChangeLiveData.onBackPressedEvent.observeForever(object : Observer<Void?> {
        override fun onChanged(it: Void?) {
            uiChangeLiveData.onBackPressedEvent.call()
        }
    })

    viewModel.uiChangeLiveData.dismissEvent.observeForever(object : Observer<Boolean?> {
        override fun onChanged(it: Boolean?) {
            uiChangeLiveData.dismissEvent.value = it
        }
    })
    viewModel.uiChangeLiveData.loadUrlEvent.observeForever(object : Observer<String?> {
        override fun onChanged(it: String?) {
            uiChangeLiveData.loadUrlEvent.value = it
        }
    })
    viewModel.uiChangeLiveData.reloadUrlEvent.observeForever(object : Observer<String?> {
        override fun onChanged(it: String?) {
            uiChangeLiveData.reloadUrlEvent.value = it
        }
    })

    //自定义来得事件观察
    viewModel.actionEventLiveData.customEvent.observeForever(object :
        Observer<BaseViewModel.CustomEventBean?> {
        override fun onChanged(it: BaseViewModel.CustomEventBean?) {
            actionEventLiveData.customEvent.value = it
        }
    })

    //响应 UI 通用变化
    viewModel.defUI.showDialog.observeForever(object: Observer<CharSequence?>{
        // Null text is copied through as well, so the receiver sees exactly what the child posted.
        override fun onChanged(it: CharSequence?) {
            defUI.showDialog.value = it
        }

    })

    viewModel.defUI.dismissDialog.observeForever(object: Observer<Void?>{
        override fun onChanged(it: Void?) {
            defUI.dismissDialog.call()
        }

    })

    viewModel.defUI.toastEvent.observeForever(object: Observer<CharSequence?> {
        override fun onChanged(it: CharSequence?) {
            defUI.toastEvent.value = it
        }

    })

    viewModel.defUI.toastFailureEvent.observeForever(object: Observer<CharSequence?> {
        override fun onChanged(it: CharSequence?) {
            defUI.toastFailureEvent.value = it
        }

    })
    // Only relayed when actionLoading is true. Setting it false lets the receiver keep its own
    // loading state independent of the child.
    if (actionLoading) {
        viewModel.loading.observeForever(object : Observer<Boolean?> {
            override fun onChanged(it: Boolean?) {
                //显示加载状态
                loading.value = it
            }
        })
    }
    // Refresh relaying covers both refreshing progress and autoRefresh requests, and both are off
    // unless actionRefresh is true.
    if (actionRefresh) {
        //刷新进行中
        viewModel.refreshing.observeForever(object : Observer<Boolean?> {
            override fun onChanged(it: Boolean?) {
                refreshing.value = it
            }
        })
        //刷新自动开始
        viewModel.autoRefresh.observeForever(object : Observer<Boolean?> {
            override fun onChanged(it: Boolean?) {
                autoRefresh.value = it
            }
        })
    }
    // Load-more relaying covers moreLoading progress and autoLoadMore requests when actionLoadMore
    // is true.
    if (actionLoadMore) {
        viewModel.moreLoading.observeForever(object : Observer<Boolean?> {
            override fun onChanged(it: Boolean?) {
                moreLoading.value = it
            }
        })
        //加载更多自动开始
        viewModel.autoLoadMore.observeForever(object : Observer<Boolean?> {
            override fun onChanged(it: Boolean?) {
                autoLoadMore.value = it
            }
        })
    }
    // The child is returned, so a call such as val list = observerAction(ListVm()) creates, wires
    // and stores the child in one expression.
    return viewModel
}
/**
 * Same lookup as Activity.arg, but the value is read at call time, so the call must come after the
 * activity's intent is available. The arg form defers this read until its first access.
 */
@Suppress("UNCHECKED_CAST") inline fun <reified T> Activity.argValue(key: String) = lazy {
        when (T::class) {
        String::class -> intent.getStringExtra(key)
        Int::class -> intent.getIntExtra(key, 0)
        Long::class -> intent.getLongExtra(key, 0L)
        Float::class -> intent.getFloatExtra(key, 0f)
        Double::class -> intent.getDoubleExtra(key, 0.0)
        Boolean::class -> intent.getBooleanExtra(key, false)
        else -> {
            intent.getParcelableExtra<Parcelable>(key)
        }
    } as T?
}.value

/**
 * As with argByDefault, a missing extra returns the default.
 */
@Suppress("UNCHECKED_CAST") inline fun <reified T> Activity.argValueByDefault(key: String, default: T) = lazy {
        (when (T::class) {
        String::class -> intent.getStringExtra(key)
        Int::class -> intent.getIntExtra(key, default as Int)
        Long::class -> intent.getLongExtra(key, default as Long)
        Float::class -> intent.getFloatExtra(key, default as Float)
        Double::class -> intent.getDoubleExtra(key, default as Double)
        Boolean::class -> intent.getBooleanExtra(key, default as Boolean)
        else -> {
            intent.getParcelableExtra<Parcelable>(key)
        }
    } as T?) ?: default
}.value

/**
 * Same type mapping as argList, read at call time.
 */
@Suppress("UNCHECKED_CAST") inline fun <reified T> Activity.argListValue(key: String) = lazy {
        when (T::class) {
        String::class -> intent.getStringArrayListExtra(key)
        Int::class -> intent.getIntegerArrayListExtra(key)
        CharSequence::class -> intent.getCharSequenceArrayListExtra(key)
        else -> {
            intent.getParcelableArrayListExtra<Parcelable>(key)
        }
    } as ArrayList<T>?
}.value

/**
 * Returns the supplied list when the extra is absent, read at call time.
 */
@Suppress("UNCHECKED_CAST") inline fun <reified T> Activity.argListValueByDefault(key: String, list: ArrayList<T>) = lazy {
        (when (T::class) {
        String::class -> intent.getStringArrayListExtra(key)
        Int::class -> intent.getIntegerArrayListExtra(key)
        CharSequence::class -> intent.getCharSequenceArrayListExtra(key)
        else -> intent.getParcelableArrayListExtra<Parcelable>(key)
    } as ArrayList<T>?) ?: list
}.value

/**
 * Reads fragment arguments at call time. Calling it before arguments are set yields null for every
 * type.
 */
@Suppress("UNCHECKED_CAST") inline fun <reified T> Fragment.argValue(key: String) = lazy {
        when (T::class) {
        String::class -> arguments?.getString(key)
        Int::class -> arguments?.getInt(key)
        Long::class -> arguments?.getLong(key, 0L)
        Float::class -> arguments?.getFloat(key, 0f)
        Double::class -> arguments?.getDouble(key, 0.0)
        Boolean::class -> arguments?.getBoolean(key, false)
        else -> null
    } as T?
}.value

/**
 * Null arguments, a missing String or an unlisted type give default. Primitives use default as the
 * getter's fallback.
 */
@Suppress("UNCHECKED_CAST") inline fun <reified T> Fragment.argValueByDefault(key: String, default: T) = lazy {
        (when (T::class) {
        String::class -> arguments?.getString(key)
        Int::class -> arguments?.getInt(key, default as Int)
        Long::class -> arguments?.getLong(key, default as Long)
        Float::class -> arguments?.getFloat(key, default as Float)
        Double::class -> arguments?.getDouble(key, default as Double)
        Boolean::class -> arguments?.getBoolean(key, default as Boolean)
        else -> null
    } as T?) ?: default
}.value

@Suppress("UNCHECKED_CAST") inline fun <reified T> Fragment.argListValue(key: String) = lazy {
        when (T::class) {
        String::class -> arguments?.getStringArrayList(key)
        Int::class -> arguments?.getIntegerArrayList(key)
        CharSequence::class -> arguments?.getCharSequenceArrayList(key)
        else -> arguments?.getParcelableArrayList<Parcelable>(key)
    } as T?
}.value

/**
 * Reads at call time and returns the supplied list when arguments are null or the key is absent.
 */
@Suppress("UNCHECKED_CAST") inline fun <reified T> Fragment.argListValueByDefault(key: String, list: ArrayList<T>) = lazy {
        (when (T::class) {
        String::class -> arguments?.getStringArrayList(key)
        Int::class -> arguments?.getIntegerArrayList(key)
        CharSequence::class -> arguments?.getCharSequenceArrayList(key)
        else -> arguments?.getParcelableArrayList<Parcelable>(key)
    } as ArrayList<T>?) ?: list
}.value
