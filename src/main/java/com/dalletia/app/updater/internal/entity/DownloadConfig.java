package com.dalletia.app.updater.internal.entity;

/**
 * 配置 模拟测试网络 极度弱网下载测试
 */

public class DownloadConfig {

    //下载任务进度 针对弱网 进行同样数据数据大小 下载完时间 间隔 ,充足网络下 不起效
    public int downloadWeakNetworkDuration = 5000;
    //当 任务进度 每次计时时间 间隔过去后 当前下载数据大小 大于 数值 则做模拟延迟等待
    public int downloadWeakNetworkSpeed = 50 * 1024;

    //下载任务进度 针对没网 进行同样数据数据大小 下载完时间 间隔,默认不做处理
    public int downloadNoNetworkDuration = 5000;
    //当 任务进度 每次计时时间 间隔过去后 当前下载数据大小 大于 数值 则做模拟没网等待的时间 不做处理
    public int downloadNoNetworkSpeed = 0;

    /**
     * Private, so instances come only from Builder, which enforces the speed rules.
     */
    private DownloadConfig() {
    }

    public static final class Builder {
        //下载任务进度 针对弱网 进行同样数据数据大小 下载完时间 间隔 ,充足网络下 不起效
        private int downloadWeakNetworkDuration = 5000;
        //当 任务进度 每次计时时间 间隔过去后 当前下载数据大小 大于 数值 则做模拟延迟等待
        private int downloadWeakNetworkSpeed = 50 * 1024;

        //下载任务进度 针对没网 进行同样数据数据大小 下载完时间 间隔,默认不做处理
        private int downloadNoNetworkDuration = 5000;
        //当 任务进度 每次计时时间 间隔过去后 当前下载数据大小 大于 数值 则做模拟没网等待的时间 不做处理
        private int downloadNoNetworkSpeed = 0;

        /**
         * @param duration 不小于0
         */
        public Builder downloadWeakNetworkDuration(int duration) {
            // Negative values are ignored without error, keeping the previous or default value.
            if (duration >= 0) {
                this.downloadWeakNetworkDuration = duration;
            }
            return this;
        }

        /**
         * @param speed 不小于0 且 必须大于downloadNoNetworkSpeed,默认50k
         */
        public Builder downloadWeakNetworkSpeed(int speed) {
            // Must stay above the no-network speed. With defaults 51200 and 0, any value from 1
            // upward is accepted and 0 is rejected.
            if (speed >= 0 && speed > this.downloadNoNetworkSpeed) {
                this.downloadWeakNetworkSpeed = speed;
            }
            return this;
        }

        /**
         * @param duration 不小于0
         */
        public Builder downloadNoNetworkDuration(int duration) {
            if (duration >= 0) {
                this.downloadNoNetworkDuration = duration;
            }
            return this;
        }

        /**
         * @param speed 不小于0 且 必须小于downloadWeakNetworkSpeed ,默认0k 不起效
         */
        public Builder downloadNoNetworkSpeed(int speed) {
            // Must stay below the weak-network speed, so raise the weak speed first when raising
            // both. For example, 60000 is rejected while the weak speed is still 51200.
            if (speed >= 0 && speed < this.downloadWeakNetworkSpeed) {
                this.downloadNoNetworkSpeed = speed;
            }
            return this;
        }

        /**
         * Copies the values at build time; later builder calls do not change this config.
         */
        public DownloadConfig build() {
            DownloadConfig downloadConfig = new DownloadConfig();
            downloadConfig.downloadWeakNetworkDuration = this.downloadWeakNetworkDuration;
            downloadConfig.downloadWeakNetworkSpeed = this.downloadWeakNetworkSpeed;
            downloadConfig.downloadNoNetworkDuration = this.downloadNoNetworkDuration;
            downloadConfig.downloadNoNetworkSpeed = this.downloadNoNetworkSpeed;
            return downloadConfig;
        }
    }
}
