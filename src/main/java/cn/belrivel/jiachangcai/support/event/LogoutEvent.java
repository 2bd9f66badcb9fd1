package cn.belrivel.jiachangcai.support.event;

/**
 * 退出登录事件
 */
public class LogoutEvent {
}
