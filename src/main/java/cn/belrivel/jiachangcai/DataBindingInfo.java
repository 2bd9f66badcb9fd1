package cn.belrivel.jiachangcai;

import androidx.databinding.BindingBuildInfo;

/**
 * <p>
 * DataBinding 标志类
 * </p>
 */
@BindingBuildInfo
public class DataBindingInfo {
}
