// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.entity.EthnicEntity.
package com.github.gzuliyujiang.wheelpicker.entity;

public class EthnicEntity {
    private final String name;

    public EthnicEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
