/*
 * Holds one row of type data: a display name, a numeric type code and two lists of codes joined by
 * underscores, which AttackAdapter splits to draw icons. The no-argument constructor and setters
 * let the Firebase snapshot mapper in AttackingActivity fill it.
 */
package com.raldanix.santoso.gopvpcliffhanger;

public class Attack {
    /**
     * Not set by the four-argument constructor; AttackingActivity sets it from each child
     * snapshot's key after mapping.
     */
    private String key;
    private String name;
    private String code_name;
    private String list_effective;
    private String list_noteffective;

    public Attack(String name, String code_name, String list_effective, String list_noteffective) {
        this.name = name;
        this.code_name = code_name;
        this.list_effective = list_effective;
        this.list_noteffective = list_noteffective;
    }

    public Attack(){}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode_name() {
        return code_name;
    }

    public void setCode_name(String code_name) {
        this.code_name = code_name;
    }

    public String getList_effective() {
        return list_effective;
    }

    public void setList_effective(String list_effective) {
        this.list_effective = list_effective;
    }

    public String getList_noteffective() {
        return list_noteffective;
    }

    public void setList_noteffective(String list_noteffective) {
        this.list_noteffective = list_noteffective;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
