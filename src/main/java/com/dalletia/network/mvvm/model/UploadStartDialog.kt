/*
 * Shows the upload dialog at zero progress, in the same text format the progress listener uses.
 */
package com.dalletia.network.mvvm.model

internal class UploadStartDialog(
    private val model: AbsViewModel
) {
    operator fun invoke() {
        model.showDialog("上传中0/100")
    }
}
