package com.dalletia.network.mvvm.model

/**
 * 下载结果：保存路径、异常、是否完成
 */
typealias DownloadResultBack = (String?, Exception?, Boolean) -> Unit
