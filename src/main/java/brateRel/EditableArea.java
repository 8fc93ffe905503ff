package brateRel;

import COM.ibm.netrexx.process.NetRexxC;

import java.awt.CardLayout;
import java.awt.FileDialog;
import java.awt.Menu;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import netrexx.lang.Rexx;
import netrexx.lang.RexxParse;

import sun.tools.javac.Main;

/************************************************************************************************
 * The EditableArea is the default type of Area.
 * <p>
 * It uses two alternating Views :
 * <ul>
 *   <li> The MockupPainter is a quick way to display large chunks of text in a uniform way.</li>
 *   <li> The TextArea is the usual text-editing component.</li>
 * </ul>
 ************************************************************************************************/
public class EditableArea extends Area
{
    protected EditableView view;
    protected Rexx orgText;

    private static final Rexx EMPTY = new Rexx("");
    private static final Rexx ONE = new Rexx(1);
    private static final Rexx ZERO = new Rexx(0);
    private static final Rexx COMMENT_OPEN = new Rexx("/*");
    private static final Rexx TWO = new Rexx(2);
    private static final char[] PACKAGE_TEMPLATE = "name ';' rest".toCharArray();
    private static final String SOURCE_FILE = "EditableArea.nrx";




   /*******************************************************************************************
    * Assigns a view to this area.
    * Each type of area is likely to have its own specific type of view.
    * @param view An EditableView
    ******************************************************************************************/
    public void setView( EditableView view )
    {
        this.view = view;
        this.orgText = new Rexx("");

        if ( new Rexx(getName()).OpNotEq(null, EMPTY) )
            load( getName() );

        this.view.aTextArea.setBackground( getBackground() );
        this.view.aFrontEnd.setBackground( getBackground() );
    }




   /*******************************************************************************************
    * Changes the active status.
    * Delegates the implementation of the actual switch to private methods
    * @param active True if this Area is selected.
    ******************************************************************************************/
    public void setActive( boolean active )
    {
        if ( active == isActive() ) return;         // cut out NOOP

        super.setActive( active );

        if ( active )
            active();
        else
            desactive();
    }




   /*******************************************************************************************
    * Brings this area to the front.
    ******************************************************************************************/
    private void active()
    {
        ( ( CardLayout )view.getLayout() ).show( view, "TextArea" );

        if ( getState() != UNKNOWN )
        {
            setState( UNKNOWN );
        }
    }




   /*******************************************************************************************
    * Switches the view when this area is deactivated.
    ******************************************************************************************/
    private void desactive()
    {
        ((CardLayout) view.getLayout()).show(view, "MockupPainter");
    }




   /*******************************************************************************************
    * Returns the currently selected text.
    * @return The currently selected text within the associated View.
    ******************************************************************************************/
    public String getSelectedText()
    {
        return view.aTextArea.getSelectedText();
    }




   /*******************************************************************************************
    * Selects all the text within the associated View.
    ******************************************************************************************/
    public void selectAll()
    {
        view.aTextArea.selectAll();
    }




   /*******************************************************************************************
    * The ending index of the selected text within the associated text view.
    * @return The ending index of the selected text within the associated text view.
    ******************************************************************************************/
    public int getSelectionEnd()
    {
        return view.aTextArea.getSelectionEnd();
    }




   /*******************************************************************************************
    * The starting index of the selected text within the associated text view.
    * @return The starting index of the selected text within the associated text view.
    ******************************************************************************************/
    public int getSelectionStart()
    {
        return view.aTextArea.getSelectionStart();
    }




   /*******************************************************************************************
    * The text contained in this area.
    * @return The text contained in this area.
    ******************************************************************************************/
    public String getText()
    {
        if ( view == null ) return "";

        return view.aTextArea.getText();
    }




   /*******************************************************************************************
    * Associates some text to this area.
    * @param text The text to be associated to this area.
    ******************************************************************************************/
    public void setText( String text )
    {
        if ( view == null ) return;

        view.aTextArea.setText(text);
    }




   /*******************************************************************************************
    * Inserts text at a certain position within the associated text view.
    * @param text Some text.
    * @param pos A manipulated position.
    ******************************************************************************************/
    public void insertText( String text, int pos )
    {
        view.aTextArea.insertText( text, pos );
    }




   /*******************************************************************************************
    * Replaces a range of text with a new one.
    * @param text The replacement for the replaced text.
    * @param pos The starting position of the text to be replaced.
    * @param end The ending position of the text to be replaced.
    ******************************************************************************************/
    public void replaceText( String text, int pos, int end )
    {
        view.aTextArea.replaceText( text, pos, end );
    }




   /*******************************************************************************************
    * Inserts a document at the current position of the cursor within the associated view.
    * @param aName The name of the file containing the document.
    ******************************************************************************************/
    public void insertDocument( Rexx aName )
    {
        DataInputStream dis = null;
        String aText = "";

        try
        {
            dis = new DataInputStream( new FileInputStream(aName.toString()) );

            String s = dis.readLine();

            while ( s != null )
            {
                aText += s + '\n';
                s = dis.readLine();
            }
            dis.close();
        }
        catch ( IOException e )
        {
            Transcript.log( new Rexx("IO Error while importing text: ").OpCc(null,new Rexx(e.toString())) );
        }

        view.aTextArea.insertText(aText,getSelectionStart());
    }




   /*******************************************************************************************
    * Tells whether this area has changed.
    * @return True if the text of this area has changed since the last save or load.
    ******************************************************************************************/
    public boolean hasChanged()
    {
        if ( view == null ) return false;       // No view attached
        return super.hasChanged() | orgText.OpNotEq(null, new Rexx(view.aTextArea.getText()));
    }




   /*******************************************************************************************
    * Loads an area from a certain file.
    * @param name The name of the file to be loaded.
    ******************************************************************************************/
    public void load( String name )
    {
        DataInputStream dis = null;

        setName(name);
        orgText = new Rexx("");

        if ( view != null )
        {
            try
            {
                dis = new DataInputStream( new FileInputStream(name) );
                String s = dis.readLine();

                while ( s != null )
                {
                    orgText = orgText.OpCc(null,new Rexx(s)).OpCc(null,new Rexx('\n'));
                    s = dis.readLine();
                }
                dis.close();
            }
            catch ( IOException e )
            {
                Transcript.log( new Rexx("IO Error while loading text: ").OpCc(null,new Rexx(e.toString())) );
            }

            view.aTextArea.setText( orgText.toString() );
        }
    }




   /*******************************************************************************************
    * Saves the area to the file which is its associated name.
    ******************************************************************************************/
    public void save() throws IOException
    {
        if ( view == null ) return;
        orgText = new Rexx(view.aTextArea.getText());

        DataOutputStream dos = new DataOutputStream( new FileOutputStream(getName()) );

        dos.writeBytes(orgText.toString());
        dos.close();
    }




   /*******************************************************************************************
    * Compiles all or part of the current source.
    * @throws IOException if the source cannot be saved
    ******************************************************************************************/
    public Rexx compilePart( long when ) throws IOException
    {
        int returnCode;
        Rexx myName = null;

        // Desactive editing during compilation.
        //
        setActive( false );

        // Signal repository that compilation is starting.
        //
        if ( CompilationRepository.startCompilation( when ) )
        {
            setState( OK );
            setState( UNKNOWN );
        }

        myName = new Rexx(getName());

        if ( myName.OpNotEq(null, EMPTY) )
        {
            // If necessary, save the source.
            //
            if ( hasChanged() ) save();

            // Compile to executable Java file or bytecode.
            //
            if ( myName.right(new Rexx((byte)4)).OpEq(null,new Rexx(".nrx") ) )
            {
                returnCode = NetRexxC.main(myName);
            }
            else if ( myName.right(new Rexx((byte)5)).OpEq(null,new Rexx( ".java" ) ))
            {
                Main jc = new Main(System.out, "javac");

                // sun.tools.javac.Main/compile() requires an array as parameter.
                //
                String[] files = new String[1];
                files[0] = myName.toString();

                if ( jc.compile( files ) )
                    returnCode = 0;
                else
                    returnCode = 2;
            }
            else
            {
                Transcript.log( (new Rexx("Warning: current area [")).OpCc(null,myName)
                                                  .OpCc(null,new Rexx("] is neither a NetRexx file nor a Java file!")) );
                returnCode = 0;
            }

            // Attach the compilation return code to this area and inform others.
            //
            setState( returnCode+1 );

            CompilationRepository.setCompilationResult( when, returnCode+1 );

            return new Rexx(returnCode);
        }
        else
        {
            Transcript.log( new Rexx("Error: No name defined for the current area!") );
            setState( ERROR );
            CompilationRepository.setCompilationResult( when, ERROR );
            return new Rexx((byte)2);
        }
    }




   /*******************************************************************************************
    * Returns the popup menu attached to this area.
    * @return The popup menu attached to this area.
    ******************************************************************************************/
    public PopupMenu getPopupMenu()
    {
        return PopupMenuRepository.getPopupMenu( new Rexx("editableareapopupmenu") );
    }




   /*******************************************************************************************
    * Returns the selected menu associated to this area.
    * @return The menu which should be shown in the MainFrame when this area is selected.
    ******************************************************************************************/
    public Menu getSelectedMenu()
    {
        return MenuRepository.getMenu( new Rexx("editableareaselectedmenu") );
    }




   /*******************************************************************************************
    * Handles some Commands.
    * @param e The CommandEvent to be handled.
    ******************************************************************************************/
    public void commandPerformed( CommandEvent e )
    {
        Rexx command = null;
        Rexx myName = null;
        Rexx javaCmd = null;
        Rexx cName = null;
        Rexx className = null;
        String theClassPath = null;
        int found =0;
        String theName = null;

        command = e.getCommand();

        if ( command.OpEq(null,new Rexx("cut") ) )
        {
            Clipboard.setContents( new Rexx(getSelectedText()) );
            replaceText("",getSelectionStart(),getSelectionEnd());
            return;
        }

        if ( command.OpEq(null,new Rexx("copy") ) )
        {
            Clipboard.setContents( new Rexx(getSelectedText()) );
            return;
        }

        if ( command.OpEq(null,new Rexx("paste") ) )
        {
            insertText(Clipboard.getContents().toString(),getSelectionStart());
            return;
        }

        if ( command.OpEq(null,new Rexx("select all") ) )
        {
            selectAll();
            return;
        }

        if ( command.OpEq(null,new Rexx("select none") ) )
        {
            view.aTextArea.select(getSelectionStart(),getSelectionStart());
            return;
        }

        if ( command.OpEq(null,new Rexx("delete selection") ) )
        {
            replaceText("",getSelectionStart(),getSelectionEnd());
            return;
        }

        if ((( command.OpEq(null,new Rexx("compile") ) ) | ( command.OpEq(null,new Rexx("compile selection") ) )))
        {
            try
            {
                compilePart(e.getWhen());
            }
            catch( IOException ex )
            {
                Transcript.log( new Rexx("IO Error while saving or compiling area: ").OpCc(null,new Rexx(ex.toString())) );
            }
            return;
        }

        if ( command.OpEq(null,new Rexx("run") ) )
        {
            myName = new Rexx(getName());

            cName = myName;

            if ( cName.OpNotEq(null, EMPTY) )
            {
                if ( cName.lastpos( new Rexx('.') ).OpGt(null, ONE) )
                    cName = cName.substr( new Rexx( (byte)1), cName.lastpos( new Rexx('.') ).OpSub(null,ONE) );

                if ( cName.lastpos( new Rexx(System.getProperty("file.separator")) ).OpGt(null,ONE) )
                cName = cName.substr( cName.lastpos( new Rexx(System.getProperty("file.separator")) ).OpAdd(null,ONE) );

                javaCmd = new Rexx(System.getProperty("java.home")+System.getProperty("file.separator")+"bin"+System.getProperty("file.separator")+"java");

                javaCmd = javaCmd.OpCcblank(null,cName);

                if ( hasChanged() )
                    new PromptRun(FrameRepository.getMainFrame(),javaCmd,myName.toString(),this);
                else
                    new PromptRun(FrameRepository.getMainFrame(),javaCmd);
            }
            else
                Transcript.log( new Rexx("Error: unnamed area!") );

            return;
        }

        if ( command.OpEq(null,new Rexx("browse package current") ) )
        {
            try
            {
                theName = getIdentifier().translate( new Rexx("   "), new Rexx("\n\t\r") ).strip().toString();
                new ClassBrowser(new Rexx(theName) );
            }
            catch ( IOException ex )
            {
                Transcript.log( (new Rexx("IO Error while opening package [")).OpCc(null,new Rexx(theName)).OpCc(null,new Rexx("]:")).OpCcblank(null,new Rexx(String.valueOf(ex))) );
            }

            return;
        }

        if ( command.OpEq(null,new Rexx("browse class current") ) )
        {
            try
            {
                className = new Rexx(getIdentifier().translate( new Rexx("   "), new Rexx("\n\t\r")
                                                                              ).strip().toString());

                if (ClassFile.exists(className) )          // Full qualified name
                {
                    new ClassViewer( className );

                }
                else                                  // A class in the current package or the imported ones
                {
                    theClassPath = "java.lang.;java.io.;java.util.;java.net.;java.awt.;java.applet.";

                    myName = new Rexx(getName());
                    Rexx extension = myName.substr( myName.lastpos( new Rexx('.') ).OpAdd(null,ONE) );

                    Rexx workingText = new Rexx(getText());

                    String commentOpen;
                    if ( extension.OpEq(null,new Rexx("java") ))
                    {
                        commentOpen = "//";
                    }
                    else
                    {
                        commentOpen = "--";
                        theClassPath = "netrexx.lang.;" + theClassPath;
                    }

                    // Remove leading empty lines and comments if there is any.
                    //
                    while( true )
                    {
                        if ( workingText.OpNotEqS(null,EMPTY) & ((new Rexx(" \n\t\r")).pos(workingText.left( new Rexx( (byte) 1) ) ).OpGt(null,ZERO) ))
                        {
                            workingText = workingText.substr( new Rexx( (byte)2) );     // Empty Line
                            continue;
                        }
                        if ( workingText.left( new Rexx( (byte) 2) ).OpEq(null,new Rexx(commentOpen) ))
                        {
                            workingText = workingText.substr( workingText.pos( new Rexx('\n') ) );       // Comment
                            continue;
                        }
                        if ( workingText.left( new Rexx( (byte) 2) ).OpEq(null,COMMENT_OPEN ))
                        {
                            workingText = workingText.substr(workingText.pos(new Rexx("*/")).OpAdd(null,TWO));      // Multi-line comment
                            continue;
                        }
                        if (( extension.OpNotEq(null,new Rexx("java")) ) & ( workingText.subword(new Rexx((byte)1),new Rexx((byte)1)).OpEq(null,new Rexx("options") ) ))
                        {
                            workingText = workingText.substr( workingText.translate( new Rexx(';'), new Rexx('\n') ).OpCc(null,new Rexx(';')).pos( new Rexx(';') ).OpAdd(null,ONE));
                            continue;
                        }

                        break;  // No leading junk.
                    }

                    // Look for the package introductory statement.
                    //
                    if ( workingText.subword(new Rexx((byte)1),new Rexx((byte)1)).OpEq(null,new Rexx("package") ))
                    {
                        cName = workingText.subword(new Rexx((byte)2),new Rexx((byte)1)).translate(new Rexx("    "),new Rexx(";\n\t\r")).subword(new Rexx((byte)1),new Rexx((byte)1));
                        theClassPath = cName.OpCc(null,new Rexx(';')).OpCc(null,new Rexx(theClassPath)).toString();
                        workingText = workingText.subword(new Rexx((byte)2)).substr( cName.length().OpAdd(null,TWO));

                        // Remove leading blanks after the package statement.
                        //
                        while ( workingText.OpNotEqS(null,EMPTY) & (new Rexx(" \n\t\r")).pos(workingText.left( new Rexx( (byte) 1) ) ).OpGt(null,ZERO) )
                            workingText = workingText.substr( new Rexx( (byte)2) );

                        // Remove one following comment or options statement.
                        //
                        if ( workingText.left( new Rexx( (byte) 2) ).OpEq(null,new Rexx(commentOpen) ))
                        {
                            workingText = workingText.substr( workingText.pos( new Rexx('\n') ) );       // Comment
                        }
                        else if ( workingText.left( new Rexx( (byte) 2) ).OpEq(null,COMMENT_OPEN ))      // Multi-line comment
                        {
                            workingText = workingText.substr( workingText.pos( new Rexx("*/") ).OpAdd(null,TWO));
                        }
                        else if (( extension.OpNotEq(null,new Rexx("java")) ) & ( workingText.subword(new Rexx((byte)1),new Rexx((byte)1)).OpEq(null,new Rexx("options") ) ))
                        {
                            workingText = workingText.substr( workingText.translate( new Rexx(';'), new Rexx('\n') ).OpCc(null,new Rexx(';')).pos( new Rexx(';') ).OpAdd(null,ONE));
                        }
                    }

                    // Get all the import statements.
                    //
                    while ( workingText.subword(new Rexx((byte)1),new Rexx((byte)1)).OpEq(null,new Rexx("import") ))
                    {
                        cName = workingText.subword(new Rexx((byte)2),new Rexx((byte)1)).translate(new Rexx("    "),new Rexx(";\n\t\r")).subword(new Rexx((byte)1),new Rexx((byte)1));
                        theClassPath = cName.OpCc(null,new Rexx(';')).OpCc(null,new Rexx(theClassPath)).toString();
                        workingText = workingText.subword(new Rexx((byte)2)).substr( cName.length().OpAdd(null,TWO));

                        // Remove leading blanks after the import statement.
                        //
                        while ( workingText.OpNotEqS(null,EMPTY) & (new Rexx(" \n\t\r")).pos(workingText.left( new Rexx( (byte) 1) ) ).OpGt(null,ZERO) )
                            workingText = workingText.substr( new Rexx( (byte)2) );

                        // Remove one following comment or options statement.
                        //
                        if ( workingText.left( new Rexx( (byte) 2) ).OpEq(null,new Rexx(commentOpen) ))
                        {
                            workingText = workingText.substr( workingText.pos( new Rexx('\n') ) );       // Comment
                        }
                        else if ( workingText.left( new Rexx( (byte) 2) ).OpEq(null,COMMENT_OPEN ))      // Multi-line comment
                        {
                            workingText = workingText.substr( workingText.pos( new Rexx("*/") ).OpAdd(null,TWO));
                        }
                        else if (( extension.OpNotEq(null,new Rexx("java")) ) & ( workingText.subword(new Rexx((byte)1),new Rexx((byte)1)).OpEq(null,new Rexx("options") ) ))
                        {
                            workingText = workingText.substr( workingText.translate( new Rexx(';'), new Rexx('\n') ).OpCc(null,new Rexx(';')).pos( new Rexx(';') ).OpAdd(null,ONE));
                        }
                    }

                    // Now scan the package list for the class.
                    //
                    found = 0;

                    while ( new Rexx(theClassPath).OpNotEq(null, EMPTY) )
                    {
                        Rexx[] parts = new Rexx[2];
                        RexxParse.parse( new Rexx(theClassPath), PACKAGE_TEMPLATE, parts);
                        cName = parts[ 0 ];
                        theClassPath = parts[ 1 ].toString();

                        if ( ClassFile.exists( cName.strip( new Rexx('t'), new Rexx('*')
                                                         ).strip( new Rexx('t'), new Rexx('.')
                                                         ).OpCc(null,new Rexx('.')).OpCc(null,className)
                                             ) )
                        {
                            new ClassViewer( cName.strip( new Rexx('t'), new Rexx('*')
                                                        ).strip( new Rexx('t'), new Rexx('.')
                                                        ).OpCc(null,new Rexx('.')).OpCc(null,className)
                                           );

                            found = 1;
                            break;
                        }
                    }



                    // No luck ?
                    //
                    if ( found == 0 )
                    {
                        Transcript.log( (new Rexx("Class [")).OpCc(null,className).OpCc(null,new Rexx("] not found")) );
                    }
                }
            }
            catch ( IOException io )
            {
                Transcript.log( (new Rexx("IO Error while opening class [")).OpCc(null,className).OpCc(null,new Rexx("]:")).OpCcblank(null,new Rexx(String.valueOf(io))) );
            }

            return;
        }

        if ( command.OpEq(null,new Rexx("open settings") ) )
        {
            new AreaSettings(this);
            return;
        }

        if ( command.OpEq(null,new Rexx("import") ) )
        {
            FileDialog myFileDialog = new FileDialog
                                          ( FrameRepository.getMainFrame(),
                                            SettingRepository.getProperty( new Rexx("brateRel.import-file.title"),
                                                                           new Rexx("brateRel - Import")
                                                                         ).toString()
                                          );

            myFileDialog.setFile("");
            myFileDialog.show();
            if ( myFileDialog.getFile() != null )
                insertDocument(new Rexx(myFileDialog.getDirectory()+myFileDialog.getFile()));

            return;
        }

        // Ask default command handler to do the job.
        DefaultCommandHandler.perform( e, null );
    }




   /*******************************************************************************************
    * Returns the word at the cursor shaped as an identifier.
    * @return Returns an identifier.
    ******************************************************************************************/
    public Rexx getIdentifier()
    {
        Rexx myText = null;

        final int start = getSelectionStart();
        final int end = getSelectionEnd();

        // Selection is not collapsed, i.e. a part of the text has been highlighted.
        //
        if ( start != end )
        {
            return new Rexx(getSelectedText());
        }



        // No text was highlighted, guess where the cursor is.
        //
        myText = new Rexx(getText()).translate( new Rexx("                      "), new Rexx("\n\t\r(){}[];,=+-*/<>&|\"'") );

        // Cursor at the very beginning of the text.
        //
        if ( start == 0 )
        {
            if ( myText.left( new Rexx((byte)1) ).OpEq(null,new Rexx(' ') ))
                return new Rexx("");
            return myText.word(new Rexx((byte)1));
        }

        // Not on a word ?
        //
        if (( myText.substr( new Rexx( start + 1 ), new Rexx((byte)1)).OpEq(null,new Rexx(' ') ) ) & ( myText.substr( new Rexx( start ), new Rexx((byte)1)).OpEq(null,new Rexx(' ') ) ))
            return new Rexx("");

        // On 1st character ?
        //
        if ( myText.substr( new Rexx( start     ), new Rexx((byte)1)).OpEq(null,new Rexx(' ') ) )
            return myText.substr( new Rexx( start+1 ) ).word( new Rexx((byte)1) );

        // On last character ?
        //
        if ( myText.substr( new Rexx( start + 1 ), new Rexx((byte)1)).OpEq(null,new Rexx(' ') ) )
            return myText.substr( new Rexx((byte)1), new Rexx( start ) ).reverse().word(new Rexx((byte)1)).reverse();

        // On middle character.
        //
        return myText.substr( new Rexx((byte)1), new Rexx( start ) ).reverse().word(new Rexx((byte)1)).reverse().OpCc(null,myText.substr( new Rexx( end + 1 ) ).word(new Rexx((byte)1)));
    }
}
