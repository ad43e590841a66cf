package com.samsung.multiscreen.net;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Container factory that creates a HashMap for JSON objects and an
 * ArrayList for JSON arrays.
 */
final class EmptyJsonContainerFactory implements org.json.simple.parser.ContainerFactory {
    @Override
    public Map createObjectContainer() {
        return new HashMap();
    }

    /**
     * The name matches json-simple's ContainerFactory spelling; correcting it would break the
     * override.
     */
    @Override
    public List creatArrayContainer() {
        return new ArrayList();
    }
}
