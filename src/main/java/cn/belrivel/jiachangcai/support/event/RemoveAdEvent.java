package cn.belrivel.jiachangcai.support.event;

/**
 * 关闭开屏广告
 */
public class RemoveAdEvent {
}
