package common.context.interfaces;

import common.context.AustinContext;
import common.menu.interfaces.IColorScheme;
import common.menu.interfaces.ILook;

/**
 * The GUI context part of an AustinContext, as GUIContext implements it.
 */
public interface IGUIContext
{
    public void initContext(AustinContext ctx);
    public ILook getLook();
    /**
     * getColorScheme picks a scheme by its name, whereas getLook takes no argument.
     */
    public IColorScheme getColorScheme(String sColorScheme);
    public int getCurrentSubMenu();
}
