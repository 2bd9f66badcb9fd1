/*
 * Contract for a view that can be told to hide or show itself.
 */
package cn.belrivel.jiachangcai.support.widget;

public interface OnWriteRecipeViewStatusInterface {

    void hide();

    void show();
}
