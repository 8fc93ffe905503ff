/*
 * Image filter that greys out toolbar button images: the constructor parses the three replacement
 * colors from Rexx values once, and filterRGB maps each pixel on its own. Because the result
 * depends only on the pixel's color and not on its position, setting canFilterIndexColorModel lets
 * the filter rewrite a palette instead of every pixel.
 */
package brateRel;

import java.awt.image.RGBImageFilter;

import netrexx.lang.Rexx;

/**
 * RGB filter for ToolBarButton's images that modifies images so as to simulate the condition
 * DISABLED. It works in the following way:
 * <li>pixels of color 0x7f7f7f get replaced by the dark color,
 * <li>pixels of color 0xffffff get replaced by the light color,
 * <li>pixels of color 0xc0c0c0 get replaced by the background color,
 * <li>other pixels do not change their value.
 */
class DisabledFilter extends RGBImageFilter{
   
   protected int ltcolor;
   protected int bgcolor;
   protected int dkcolor;
   private static final String sourceName="ToolBar.nrx";

   //constructors
   public DisabledFilter(Rexx light,Rexx dark,Rexx background){
      ltcolor=light.toint();
      dkcolor=dark.toint();
      bgcolor=background.toint();
      canFilterIndexColorModel=true;
   }

   // overriding the filterRGB function
   public int filterRGB(int x,int y,int rgb){
      // Masking off the top byte compares the color alone, so 0xff7f7f7f and 0x007f7f7f both
      // become dkcolor; the replacement value is returned as given, including its own top byte.
      if ((rgb&0xffffff)==0x7f7f7f) return dkcolor;
      else if ((rgb&0xffffff)==0xffffff) return ltcolor;
      else if ((rgb&0xffffff)==0xc0c0c0) return bgcolor;
      return rgb;
   }
   

}
