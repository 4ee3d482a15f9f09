package hgrid247.ssh;

/**
 * Opens the FTP and SSH connections one after the other when run on a thread; both must be set
 * before run().
 */
public class HadoopRun  implements Runnable{
  private FTPConnection ftp;
  private SshHdfsConnection ssh;

  @Override
  public void run() {
   // FTP is opened first; its failures are only logged, so the SSH connection is still attempted.
   this.ftp.initialize();
   this.ssh.initialize();
  }

  /**
   * @return the ftp
   */
  public FTPConnection getFtp() {
    return ftp;
  }

  /**
   * @param ftp the ftp to set
   */
  public void setFtp(FTPConnection ftp) {
    this.ftp = ftp;
  }

  /**
   * @return the ssh
   */
  public SshHdfsConnection getSsh() {
    return ssh;
  }

  /**
   * @param ssh the ssh to set
   */
  public void setSsh(SshHdfsConnection ssh) {
    this.ssh = ssh;
  }

}
