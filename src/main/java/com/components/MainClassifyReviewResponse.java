/*
 * A plain holder for one page of the server's response: a hasMore flag for paging and a list of
 * items. Each item carries an id, a title, a video URL and a cover URL, all fixed by its
 * constructor.
 */
package com.components;

import java.io.Serializable;
import java.util.List;

/**
 * One page of call-show videos of a type, as the content server sends it.
 */
public class MainClassifyReviewResponse {
    private boolean hasMore;
    private List<ShowListBean> showList;

    public boolean isHasMore() {
        return hasMore;
    }

    public List<ShowListBean> getShowList() {
        return showList;
    }

    /**
     * Serializable, so a single item can be put into an Intent or Bundle extra on its own.
     */
    public static class ShowListBean implements Serializable {
        private String id;
        private String title;
        private String videoUrl;
        private String coverUrl;

        public ShowListBean(String id, String title, String videoUrl, String coverUrl) {
            this.id = id;
            this.title = title;
            this.videoUrl = videoUrl;
            this.coverUrl = coverUrl;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getCoverUrl() {
            return coverUrl;
        }
    }
}
