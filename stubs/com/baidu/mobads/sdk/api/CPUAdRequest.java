/*
 * Stand-in for the Baidu Mobads SDK's content request settings (see NativeCPUManager): the list
 * scene, the keywords of a search scene and the landing pages' font size are what the stand-in
 * reads; the rest is kept as given.
 */
package com.baidu.mobads.sdk.api;

public class CPUAdRequest {
    /** The list scene of a keyword search: its requests are filtered by the keywords. */
    static final int SCENE_SEARCH = 15;

    final int listScene;
    final String keyWords;
    final CpuLpFontSize lpFontSize;
    final String customUserId;
    final int downloadAppConfirmPolicy;

    private CPUAdRequest(Builder builder) {
        listScene = builder.listScene;
        keyWords = builder.keyWords;
        lpFontSize = builder.lpFontSize;
        customUserId = builder.customUserId;
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        private int listScene;
        private String keyWords = "";
        private CpuLpFontSize lpFontSize = CpuLpFontSize.SMALL;
        private String customUserId;
        private int downloadAppConfirmPolicy;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public Builder setListScene(int scene) {
            listScene = scene;
            return this;
        }

        public Builder setKeyWords(String words) {
            keyWords = words == null ? "" : words;
            return this;
        }

        public Builder setLpFontSize(CpuLpFontSize size) {
            lpFontSize = size;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
