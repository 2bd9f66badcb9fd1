package cn.belrivel.jiachangcai.support.adcontroller;

import com.welnotix.base.entity.BaseResponse;

/**
 * Answer of the splash ad experiment: data.experiment_variable names the ad platform.
 */
public class AdControlBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String experiment_variable;

        /**
         * getData() may be null, so check it before reading this.
         */
        public String getExperiment_variable() {
            return experiment_variable;
        }
    }
}
