/*
 * Holds one user's id, role, name, alias and active flag; it is Serializable, so it can be written
 * with Java object serialization. Only role can change after construction.
 */
package com.mivavel.data;

import java.io.Serializable;

public class Member implements Serializable {
    private int userId, role;
    private String name, alias;
    private boolean active;

    public Member(int id, int role1, String name1, String alias1) {
	// The four-argument form always creates an inactive member.
	this(id, role1, name1, alias1, false);
    }

    public Member(int id, int role1, String name1, String alias1, boolean active1)
    {
	userId = id;
	role = role1;
	name = name1;
	alias = alias1;
	active = active1;
    }

    public int getUserId()
    {
	return userId;
    }

    public void setRole(int role1)
    {
	role = role1;
    }

    public int getRole()
    {
	return role;
    }

    public String getName()
    {
	return name;
    }

    public String getAlias()
    {
	return alias;
    }
}
