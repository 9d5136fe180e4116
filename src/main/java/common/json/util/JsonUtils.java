package common.json.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON helpers over fastjson, which also writes the stored selections these read back. */
public class JsonUtils {

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
