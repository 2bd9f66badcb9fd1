/*
 * Builds view models by reflection and runs an init hook on each one before handing it back. It
 * passes the Application to the class's Application constructor when one is stored, and otherwise
 * uses the no-arg constructor. The companion holds one shared factory, created on the first
 * getInstance call with that call's block; later calls keep the block and can only supply a
 * still-missing application.
 */
package com.dalletia.base.view.base

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

abstract class InitViewModelFactory<H : ViewModel> : ViewModelProvider.NewInstanceFactory {

    private var mApplication: Application?

    @JvmOverloads
    constructor(mApplication: Application? = null) {
        this.mApplication = mApplication
    }

    abstract fun init(viewModel: H)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var viewModel: ViewModel?
        try {
            // Prefer an (Application) constructor, fall back to the no-arg one
            viewModel = if (mApplication != null) {
                try {
                    // Any Throwable here, such as a missing Application constructor or one that
                    // throws, falls back to the no-arg constructor, whose failures reach the outer
                    // catches.
                    modelClass.getConstructor(Application::class.java)
                        .newInstance(mApplication)
                } catch (e: Throwable) {
                    modelClass.newInstance()
                }
            } else {
                modelClass.newInstance()
            }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InvocationTargetException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
        // The hook runs before returning, so the provider only receives an initialized instance.
        init(viewModel as H)
        return viewModel as T
    }

    companion object {
        /**
         * One instance serves every H, so the first caller's block stays in use even for later
         * callers asking for a different H.
         */
        private var sInstance: InitViewModelFactory<*>? = null

        @JvmStatic
        fun <H : ViewModel> getInstance(application: Application?): InitViewModelFactory<H> {
            // If this call creates the factory, init does nothing for its whole lifetime.
            return getInstance(application) { }
        }

        /**
         * Returns the shared factory; the block is only used when the factory is first created.
         * A missing application is filled in later if one is supplied.
         */
        @JvmStatic
        fun <H : ViewModel> getInstance(
            application: Application?,
            block: (H) -> Unit
        ): InitViewModelFactory<H> {
            if (sInstance == null) {
                sInstance = object : InitViewModelFactory<H>(application) {
                    override fun init(viewModel: H) {
                        block(viewModel)
                    }
                }
            } else if (sInstance!!.mApplication == null && application != null) {
                sInstance!!.mApplication = application
            }
            if (sInstance == null) {
                throw NullPointerException()
            }
            return sInstance as InitViewModelFactory<H>
        }

    }
}
