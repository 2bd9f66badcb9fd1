/*
 * Creates or fetches AbsViewModel instances kept in the ViewModelStore of an activity or fragment,
 * through a ViewModelProvider built with an InitViewModelFactory. Each overload passes the
 * caller's block to the factory's init override, which runs the block with the model as receiver.
 * Keyed overloads store models under the class name plus key. Keyless ones use the provider's
 * default key for the class.
 */
package com.dalletia.base.view.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dalletia.base.view.base.InitViewModelFactory
import com.dalletia.network.mvvm.model.AbsViewModel

class CommonUtils {
    companion object {
        /**
         * 获取ViewModel
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            activity: FragmentActivity,
            key: Int? = null,
            crossinline block: T.() -> Unit
        ): T {
            // The store key is the class name and the key, so a null key gives one shared instance
            // per class. That entry is separate from the one the keyless overload returns.
            return ViewModelProvider(
                activity,
                object : InitViewModelFactory<T>(activity.application) {
                    // block is crossinline because it is called inside this object expression,
                    // which forbids non-local returns from the lambda.
                    override fun init(viewModel: T) {
                        block.invoke(viewModel)
                    }
                }).get(T::class.java.name + ":" + key, T::class.java)
        }

        /**
         * 获取ViewModel
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            activity: FragmentActivity,
            crossinline block: T.() -> Unit
        ): T {
            // The functions are inline so that reified T can resolve T::class.java at each call
            // site.
            return ViewModelProvider(activity, object : InitViewModelFactory<T>(activity.application) {
                override fun init(viewModel: T) {
                    block.invoke(viewModel)
                }

            }).get(T::class.java)
        }

        /**
         * 获取ViewModel
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            fragment: Fragment,
            key: Int? = null,
            crossinline block: T.() -> Unit
        ): T {
            // The model lives in the fragment's own store, so it is not shared with a model of the
            // same class in its activity.
            return ViewModelProvider(
                fragment,
                object : InitViewModelFactory<T>(fragment.activity?.application) {
                    override fun init(viewModel: T) {
                        block.invoke(viewModel)
                    }
                }).get(T::class.java.name + ":" + key, T::class.java)
        }

        /**
         * 获取ViewModel
         */
        @JvmStatic
        inline fun <reified T : AbsViewModel> viewModel(
            fragment: Fragment,
            crossinline block: T.() -> Unit
        ): T {
            // Repeated calls with the same T in one fragment return the instance already stored
            // for that default key.
            return ViewModelProvider(fragment, object : InitViewModelFactory<T>(fragment.activity?.application) {
                override fun init(viewModel: T) {
                    block.invoke(viewModel)
                }

            }).get(T::class.java)
        }
    }
}
