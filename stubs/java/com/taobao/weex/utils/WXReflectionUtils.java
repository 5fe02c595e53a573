// Stand-in for the Weex SDK (pre-0.19) class com.taobao.weex.utils.WXReflectionUtils, which no
// registry serves: turns a value from a page (fastjson types, strings, numbers) into the type a
// @JSMethod parameter or a @WXComponentProp setter declares.
package com.taobao.weex.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class WXReflectionUtils {

    public static Object parseArgument(Type paramClazz, Object value) {
        Class<?> raw = rawClass(paramClazz);
        if (value == null) {
            return defaultValue(raw);
        }
        if (raw.isInstance(value)) {
            return value;
        }
        if (raw == String.class) {
            // Objects and arrays reach a String parameter as their JSON text.
            if (value instanceof Map || value instanceof List) {
                return JSON.toJSONString(value);
            }
            return String.valueOf(value);
        }
        if (value instanceof String && !isSimple(raw)) {
            try {
                return JSON.parseObject((String) value, paramClazz);
            } catch (RuntimeException e) {
                // not JSON text: fall through to the plain cast
            }
        }
        Object converted = TypeUtils.cast(value, paramClazz, ParserConfig.getGlobalInstance());
        return converted == null ? defaultValue(raw) : converted;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return rawClass(((ParameterizedType) type).getRawType());
        }
        return Object.class;
    }

    private static boolean isSimple(Class<?> raw) {
        return raw.isPrimitive() || Number.class.isAssignableFrom(raw) || raw == Boolean.class
                || raw == Character.class || raw.isEnum();
    }

    private static Object defaultValue(Class<?> raw) {
        if (!raw.isPrimitive()) {
            return null;
        }
        if (raw == boolean.class) {
            return Boolean.FALSE;
        }
        if (raw == char.class) {
            return '\0';
        }
        if (raw == byte.class) {
            return (byte) 0;
        }
        if (raw == short.class) {
            return (short) 0;
        }
        if (raw == int.class) {
            return 0;
        }
        if (raw == long.class) {
            return 0L;
        }
        if (raw == float.class) {
            return 0f;
        }
        return 0d;
    }
}
