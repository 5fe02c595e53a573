/*
 * Reads a video's metadata with MediaMetadataRetriever and builds a flat JSON object of string
 * values by hand. getVideoInfo calls generateVideoInfo once per metadata key, and each call
 * appends a quoted pair with a trailing comma. Then it adds the file size pair and the suffix
 * pair, the last one without a comma, and closes the brace. Every value passes through escapeJson.
 */
package com.aldemex.mcc.plugin.image.tools;

import android.media.MediaMetadataRetriever;

import com.orhanobut.logger.Logger;

import java.io.File;

public class VideoTools {

    /**
     * 用于获取视频文件的属性相关信息
     */
    public static String getVideoInfo(String videoPath) {
        // The result is only overwritten after the closing brace, so an exception before that,
        // such as setDataSource rejecting the path, returns "{}".
        String videoInfoJsonString ="{}";
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try
        {
            media.setDataSource(videoPath);
            StringBuilder infoStr = new StringBuilder();
            infoStr.append("{");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_ALBUM, "album");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_ARTIST, "artist");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_AUTHOR, "author");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_COMPOSER, "composer");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_DATE, "date");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_GENRE, "genre");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_TITLE, "tittle");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_YEAR, "year");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_DURATION, "duration");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_NUM_TRACKS, "tracksNum");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_WRITER, "writer");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "mimeType");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_ALBUMARTIST, "albumArtist");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_DISC_NUMBER, "discNumber");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_COMPILATION, "compilation");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "hasAudio");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "hasVideo");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "videoWidth");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "videoHeight");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_BITRATE, "bitRate");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_LOCATION, "location");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "videoRotation");
            generateVideoInfo(infoStr, media, MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE, "captureFrameRate");
            //需要额外加载的信息如 文件的大小
            File file = new File(videoPath);
            // File.length gives 0 for a missing file, which shows as "0 K".
            long fileSize = file.length();
            // The shifts pick the largest unit with a nonzero count and truncate: 1,572,864 bytes
            // gives 0 for >>30 and 1 for >>20, so "1 M"; under 1024 bytes gives "0 K".
            String fileSizeStr = (fileSize >> 30) > 0 ? (fileSize >> 30) + " G" : ((fileSize >> 20) > 0 ? (fileSize >> 20) + " M" : (fileSize >> 10) + " K");
            infoStr.append("\"").append("fileSize").append("\":\"").append(fileSizeStr).append("\",");
            // The text after the last dot keeps its case, and a path with no dot yields the whole
            // path.
            String suffix = videoPath.substring(videoPath.lastIndexOf(".") + 1);
            // No trailing comma, because this pair closes the object after the comma-terminated
            // pairs.
            infoStr.append("\"").append("suffix").append("\":\"").append(escapeJson(suffix)).append("\"");
            infoStr.append("}");
            Logger.e("视频解析出来的数据是：", infoStr.toString());

            videoInfoJsonString = infoStr.toString();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                // Runs on success and failure alike; a release error is only printed, and the
                // string built so far is still returned.
                media.release();
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return videoInfoJsonString;
    }

    /**
     * 生成视频的具体属性信息
     */
    private static StringBuilder generateVideoInfo(StringBuilder infoStr,MediaMetadataRetriever media,int keysCade,String name){
        try
        {
            // A key the file lacks comes back null, and String.valueOf turns it into the text
            // "null", so it appears as the quoted string "null" rather than a JSON null.
            infoStr.append("\"").append(name).append("\":\"").append(escapeJson(String.valueOf(media.extractMetadata(keysCade)))).append("\",");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return infoStr;
    }

    private static String escapeJson(String value) {
        StringBuilder sb = new StringBuilder();
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }


}
