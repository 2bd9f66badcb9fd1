/*
 * Response body whose data list carries hot search keywords, read and written through getList and
 * setList; other response fields come from BaseResponse.
 */
package cn.belrivel.jiachangcai.home.model.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

public class RecipeHotSearchKeyBean extends BaseResponse {

    private List<String> data;

    public List<String> getList() {
        return data;
    }

    public void setList(List<String> list) {
        this.data = list;
    }
}
