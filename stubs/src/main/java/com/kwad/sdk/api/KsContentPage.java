/* Stand-in for the content SDK's page type (not served by any registry): only its content item. */
package com.kwad.sdk.api;

public interface KsContentPage {

    class ContentItem {
        public String id;
        public int position;
        public int materialType;
        public long videoDuration;
    }
}
