/*
 * Server response listing news channels, each with a numeric id and a name, nested under
 * data.channel.
 */
package cn.belrivel.jiachangcai.story.bean;

import com.welnotix.base.entity.BaseResponse;

import java.util.List;

/**
 * UC 资讯频道列表
 */
public class NewsChannelBean extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ChannelBean> channel;

        public List<ChannelBean> getChannel() {
            return channel;
        }

        public static class ChannelBean {
            /**
             * Kept as long, so ids beyond the int range are not cut.
             */
            private long id;
            private String name;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
