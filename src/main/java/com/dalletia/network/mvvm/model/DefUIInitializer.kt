/*
 * Function value mapping an AbsViewModel to whatever its UIChange call returns.
 */
package com.dalletia.network.mvvm.model

val DefUIInitializer = { viewModel: AbsViewModel -> viewModel.UIChange() }
