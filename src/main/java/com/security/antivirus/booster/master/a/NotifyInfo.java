/*
 * Holds one notification entry as an id, title, content, enabled flag and extra string, with
 * getters and setters over the same fields. Title, content and enabled are also public, so a
 * direct field write and a setter call change the same state.
 */
package com.security.antivirus.booster.master.a;

public class NotifyInfo
{
    /**
     * Boxed Long, so an entry built with the no-argument constructor has a null id until setId is
     * called.
     */
    private Long id;
    public String title = "";
    public String content = "";
    public boolean enabled =false;
    private String extra;

    public NotifyInfo()
    {

    }

    public NotifyInfo(Long id, String title, String content, boolean enabled, String extra)
    {
        this.id = id;
        this.title = title;
        this.content = content;
        this.enabled = enabled;
        this.extra = extra;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public String getExtra()
    {
        return extra;
    }

    public void setExtra(String extra)
    {
        this.extra = extra;
    }
}
