/*
 * Three levels of read-only holders, floor to creators to videos, filled by deserialisation. Only
 * VideoItemModel has a setter, for the thumbnail, so a caller can replace that one value after
 * loading.
 */
package com.sytatia.alkitabkidung.model;

import java.util.List;

/**
 * Video floor from video/master.json with its creators; each creator holds its videos.
 * VideoItemModel rows also come alone from video/{id}.json. Video ids are YouTube ids.
 */
public class VideoModel {

    private int id;
    private String title;
    private String icon;
    private int type;
    /**
     * Named in the singular but holds the list of creators on this floor. It is null when the
     * source leaves it out.
     */
    private List<VideoCreatorModel> creator;

    public VideoModel() {
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public List<VideoCreatorModel> getCreator() {
        return creator;
    }

    public static class VideoCreatorModel {

        private String id;
        private String name;
        private String picture;
        private String desc;
        /**
         * The creator's videos. Each item also carries the creator's image in its own creator
         * field, so an item can be shown without its parent.
         */
        private List<VideoItemModel> videos;

        public VideoCreatorModel() {
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPicture() {
            return picture;
        }

        public String getDesc() {
            return desc;
        }

        public List<VideoItemModel> getVideos() {
            return videos;
        }
    }

    /**
     * creator is the creator's image URL; views is display text.
     */
    public static class VideoItemModel {

        private String id;
        private String title;
        private String thumbnail;
        private String creator;
        private String views;

        public VideoItemModel() {
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        /**
         * The only setter in these classes, so a caller can, for example, fill in a thumbnail the
         * source left out.
         */
        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getCreator() {
            return creator;
        }

        public String getViews() {
            return views;
        }
    }
}
