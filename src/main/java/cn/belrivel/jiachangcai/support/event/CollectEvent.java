package cn.belrivel.jiachangcai.support.event;

/**
 * 收藏相关事件
 */
public class CollectEvent {
}
