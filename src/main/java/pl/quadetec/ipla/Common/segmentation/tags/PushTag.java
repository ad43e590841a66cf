/*
 * Field annotation kept at runtime whose value names a tag key. It comes with a mapper that
 * reflects over an object's public fields and builds a key-to-value map from the annotated ones.
 * UserSegmentationData uses this map, and senders later turn its values into strings.
 */
package pl.quadetec.ipla.Common.segmentation.tags;

import android.support.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.AppUtils;

/**
 * An annotation type designates a field to be handled as a tag.
 *
 * @see com.pushwoosh.tags.TagsBundle.Builder
 * @see com.pushwoosh.Pushwoosh#sendTags
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PushTag {
    String value();

    class TagMapper {
        private static boolean DEBUG;

        @NonNull
        public static Map<String, Object> toTagMap(Object object) {
            Map<String, Object> map = new HashMap<>();
            try {
                // getFields returns public fields only, inherited ones included, in no guaranteed
                // order. If two fields share a label, the later one wins. A null object lands in
                // the outer catch, which returns an empty map.
                for (Field field : object.getClass().getFields()) {
                    PushTag annotation = field.getAnnotation(PushTag.class);
                    if (annotation == null) {
                        continue;
                    }

                    try {
                        // Null field values are stored as they are, and a failing read skips only
                        // that field.
                        Object fieldValue = field.get(object);
                        if (DEBUG) {
                            DebugLog.verbose("TagKey", String.format("Field - tag: %s value: %s", annotation.value(), fieldValue));
                        }
                        map.put(annotation.value(), fieldValue);
                    } catch (Exception e) {
                        DebugLog.debug("TagKey", "getFieldValue - exception");
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                DebugLog.debug("TagKey", "getAnnotatedFields - exception");
                e.printStackTrace();
                AppUtils.sendCrashReport("getAnnotatedFields", e, "TagKey");
            }
            return map;
        }
    }

}
