package com.welnotix.base.util;

/**
 * 应用包信息：与合规库的 PackageUtil 是同一个工具（getVersionName 等）
 */
public class PackageUtil extends com.dalletia.olduserandcompliance.util.PackageUtil {
}
