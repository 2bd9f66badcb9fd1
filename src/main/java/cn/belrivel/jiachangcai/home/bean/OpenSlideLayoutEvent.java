package cn.belrivel.jiachangcai.home.bean;

/**
 * 设置侧滑状态
 */
public class OpenSlideLayoutEvent {
}
