package brateRel;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

import netrexx.lang.Rexx;
import netrexx.lang.RexxIO;

/**
 * A class for a dialogbox for running a command
 *
 * <P>At creation, the {@link PromptRun} object sets, when an area name is given, an &quot;Area has been modified&quot; label,
 * a textfield holding the command and the buttons: Recompile then run (only with an area name and its area), Run, Stop and Close</P>
 */
class PromptRun extends Dialog
{
  protected TextField commandField;
  protected EditableArea anEditableArea;
  protected Process process;
  protected Thread runner;

  protected Button bRecompile = new Button(SettingRepository.getProperty(new Rexx("promptrun.button.recompile.label"), new Rexx("Recompile then run")).toString());
  protected Button bRun = new Button(SettingRepository.getProperty(new Rexx("promptrun.button.run.label"), new Rexx("Run")).toString());
  protected Button bStop = new Button(SettingRepository.getProperty(new Rexx("promptrun.button.stop.label"), new Rexx("Stop")).toString());
  protected Button bClose = new Button(SettingRepository.getProperty(new Rexx("promptrun.button.close.label"), new Rexx("Close")).toString());

  public PromptRun(Frame f, Rexx command)
  {
    this(f, command, "", null);
  }

  public PromptRun(Frame f, Rexx command, String areaName)
  {
    this(f, command, areaName, null);
  }

  public PromptRun(Frame f, Rexx command, String areaName, EditableArea anEditableArea)
  {
    super(f, SettingRepository.getProperty(new Rexx("promptrun.title"), new Rexx("brateRel - Run command")).toString(), false);
    this.anEditableArea = anEditableArea;

    if (new Rexx(areaName).OpNotEq(null, EMPTY))
      this.add("North", new MultiLineLabel(SettingRepository.getProperty(new Rexx("promptrun.label"), new Rexx("Area %1 has been modified.\nWould you like to recompile it before running command?")).changestr(new Rexx("%1"), new Rexx(areaName))));

    commandField = new TextField(command.toString(), 50);
    this.add("Center", commandField);

    Panel p = new Panel();
    p.setLayout(new FlowLayout(java.awt.FlowLayout.LEFT));
    if (new Rexx(areaName).OpNotEq(null, EMPTY) & anEditableArea != null)
      p.add(bRecompile);
    p.add(bRun);
    bStop.disable();
    p.add(bStop);
    p.add(bClose);

    this.add("South", p);

    this.pack();
    this.show();
  }

  public boolean action(Event evt, Object arg)
  {
    // Compile, run and wait on a thread of their own, so that the event thread stays free for Stop; the dialog closes at the end
    if ((evt.target == bRecompile | evt.target == bRun) & Thread.currentThread() != runner)
    {
      bRecompile.disable();
      bRun.disable();
      runner = new Thread() { public void run() { action(evt, arg); dispose(); } };
      runner.start();
      return true;
    }
    if (evt.target == bRecompile)
      try
      {
        int rc = 0;
        String c = commandField.getText();
        // Recompile
        if (anEditableArea.compilePart(new Date().getTime()).OpNotEq(null, TWO))
          // then run
          try
          {
            int b;
            process = new ProcessBuilder(c.trim().split("\\s+")).redirectErrorStream(true).start();
            bStop.enable();
            InputStream is = process.getInputStream();

            b = is.read();
            while (b != -1)
            {
              RexxIO.Say(new Rexx(b).d2c().OpCc(null, new Rexx('\u0000')));
              b = is.read();
            }
            is.close();

            // Empty: the error output comes merged into the output above, so neither pipe fills while the other is read
            InputStream es = process.getErrorStream();

            b = es.read();
            while (b != -1)
            {
              RexxIO.Say(new Rexx(b).d2c().OpCc(null, new Rexx('\u0000')));
              b = es.read();
            }
            es.close();

            process.waitFor();
            rc = process.exitValue();
            RexxIO.Say(new Rexx("RC = ").OpCc(null, new Rexx(rc)));
          }
          catch (InterruptedException ie)
          {
          }
        else
          // Small delay
          try
          {
            Thread.sleep(500);
          }
          catch (InterruptedException ie)
          {
          }
        return true;
      }
      catch (IOException ioe)
      {
        Transcript.log(new Rexx("IOException while compiling or running area: ").OpCc(null, new Rexx(ioe.toString())));
      }
    else if (evt.target == bRun)
      try
      {
        int rc = 0;
        String c = commandField.getText();
        int b;
        process = new ProcessBuilder(c.trim().split("\\s+")).redirectErrorStream(true).start();
        bStop.enable();
        InputStream is = process.getInputStream();

        b = is.read();
        while (b != -1)
        {
          RexxIO.Say(new Rexx(b).d2c().OpCc(null, new Rexx('\u0000')));
          b = is.read();
        }
        is.close();

        // Empty: the error output comes merged into the output above, so neither pipe fills while the other is read
        InputStream es = process.getErrorStream();

        b = es.read();
        while (b != -1)
        {
          RexxIO.Say(new Rexx(b).d2c().OpCc(null, new Rexx('\u0000')));
          b = es.read();
        }
        es.close();

        process.waitFor();
        rc = process.exitValue();
        RexxIO.Say(new Rexx("RC = ").OpCc(null, new Rexx(rc)));
        return true;
      }
      catch (InterruptedException ie)
      {
      }
      catch (IOException ioe)
      {
        Transcript.log(new Rexx("IOException while running area: ").OpCc(null, new Rexx(ioe.toString())));
      }
    else if (evt.target == bStop)
    {
      process.destroy();
      return true;
    }
    else if (evt.target == bClose)
    {
      this.dispose();
      return true;
    }
    return false;
  }

  private static final Rexx EMPTY = new Rexx(""), TWO = new Rexx(2);

}
