package common.menu.interfaces;

import common.context.AustinContext;

/**
 * The colours and images of one colour scheme of a look (see DefaultColorScheme,
 * ProfColorScheme).
 */
public interface IColorScheme
{
    /**
     * Both image methods take the context; the colour getters do not.
     */
    public String getSeparatorImgTag(AustinContext ctx);

    public String getHeaderImgSrc(AustinContext ctx);

    /**
     * The numbering has no C2 or C5.
     */
    public String getC0();

    public String getC1();

    public String getC3();

    public String getC4();

    public String getC6();

    public String getC7();

    public String getC8();

    public String getC9();
}
