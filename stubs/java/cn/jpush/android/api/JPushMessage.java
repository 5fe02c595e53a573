// Stand-in for the JPush Android SDK class cn.jpush.android.api.JPushMessage, which no registry
// serves: the result of one alias or tag operation, handed to JPushMessageReceiver. errorCode 0 is
// success; the other codes are those of the SDK's documentation (6001 empty, 6002 timeout ...).
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushMessage implements Serializable {
    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final Set<String> tags;

    JPushMessage(int sequence, int errorCode, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags == null ? null : new LinkedHashSet<>(tags);
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The alias of the operation; null for a delete. */
    public String getAlias() {
        return alias;
    }

    /** The tags of the operation, or all tags for getAllTags; null for an alias operation. */
    public Set<String> getTags() {
        return tags;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias='" + alias
                + "', tags=" + tags + "}";
    }
}
