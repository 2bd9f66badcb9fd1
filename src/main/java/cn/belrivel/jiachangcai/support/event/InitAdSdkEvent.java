package cn.belrivel.jiachangcai.support.event;

/**
 * 初始化广告sdk
 */
public class InitAdSdkEvent {

}
