/*
 * Applies the attributes of an HTML font tag to the style field, using word lists held by the
 * HTMLContext. setValues first passes the tag to the superclass, then, when endMark is false,
 * walks the attribute string one name=value pair at a time. face sets the style's font name, color
 * its color, and size its size. Colors come from the context's colornames and colorvalue lists or
 * from a hex value, and sizes are picked from the context's fonts list.
 */
package brateRel;

import java.awt.Color;

import netrexx.lang.BadArgumentException;
import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

/************************************************************************************************
 * This class handles the &lt;FONT&gt; tag.
 ************************************************************************************************/
class FONT
	   extends FlowTagItem
{
    private static final Rexx EMPTY = new Rexx("");
    private static final char[] ATTRIBUTE_TEMPLATE = "attribute '=' value rest".toCharArray();
    private static final Rexx ZERO = new Rexx(0);
    private static final Rexx PLUS = new Rexx('+');
    private static final Rexx MINUS = new Rexx('-');
    private static final String SOURCE_FILE = "";




   /*******************************************************************************************
    * Define a font tag with the given name and attributes.
    * @param aName The Rexx HTML tag.
    * @param attr  The Rexx attributes to be handled.
    * @param c     The HTMLContext where the style will be applied.
    ******************************************************************************************/
    public void setValues(Rexx aName, Rexx attr, HTMLContext c)
    {
		Rexx value = null;
		Rexx attribute = null;

		super.setValues( aName, attr, c );

		if ( endMark.OpNot(null) )
		{
			while( attr.OpNotEq(null, EMPTY) )
			{
				Rexx[] parts = new Rexx[3];
				// Each pass takes the text before the first '=' as the name and the next
				// blank-delimited word as the value, and keeps the remainder for the next pass;
				// for example face=Arial size=3 yields face and Arial, leaving size=3.
				RexxParse.parse( attr, ATTRIBUTE_TEMPLATE, parts);
				attribute = parts[ 0 ];
				value     = parts[ 1 ];
				attr      = parts[ 2 ];

				value = value.strip( new Rexx('b'), new Rexx ('"') );      // Remove quotes

				// Font name.
				//
				if ( attribute.OpEq(null,new Rexx("face") ))
				{
					style.setName( value );
				}

				// Color.
				//
				if ( attribute.OpEq(null,new Rexx("color") ))
				{
                    try
                    {
                    // A name found in colornames selects the word at the same position in
                    // colorvalue, read as hex; otherwise the first character, such as a leading
                    // '#', is dropped and the rest read as hex. A value that raises
                    // BadArgumentException leaves the color unchanged.
                    if (( c.colornames.wordpos(value.lower()).OpGt(null,ZERO) ))                                        // Recognized color name
                        style.setColor(new Color(((c.colorvalue.word(c.colornames.wordpos(value.lower()))).x2d()).toint()));
                    else                                                                                                // Hexadecimal value
                        style.setColor(new Color(((value.substr( new Rexx((byte)2) )).x2d()).toint()));
                    }
                    catch( BadArgumentException e )
                    {
                    }
				}

                 // Size.
				 //
				if ( attribute.OpEq(null,new Rexx("size") ))
				{
					// An unsigned value is a position in fonts clamped to 1 through the word
					// count, so 9 with seven entries picks the seventh; a signed value is added to
					// the current size's position, so +2 from the third picks the fifth.
					if (( value.left( new Rexx((byte)1) ).OpNotEq(null,PLUS) ) & ( value.left( new Rexx((byte)1) ).OpNotEq(null,MINUS) ))
						style.setSize( c.fonts.word(value.min(c.fonts.words()).max(new Rexx((byte)1))) );
					else
						style.setSize( c.fonts.word((((c.fonts.wordpos(style.getSize())).OpAdd(null,value)).min(c.fonts.words())).max(new Rexx((byte)1))) );
				}
			}
		}
	}
}
