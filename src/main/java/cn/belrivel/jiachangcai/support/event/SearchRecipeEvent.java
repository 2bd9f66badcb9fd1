package cn.belrivel.jiachangcai.support.event;

/**
 * 全网搜
 */
public class SearchRecipeEvent {
}
