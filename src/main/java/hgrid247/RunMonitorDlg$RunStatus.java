package hgrid247;

/**
 * Animates the status line once a second by appending " ." to statusText for each tick. The count
 * resets so the dots stay roughly within 50 characters.
 */
class RunStatus extends Thread {

        private RunMonitorDlg dialog;

        RunStatus(RunMonitorDlg dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            int count = 0;
            while (dialog.running) {
                try {
                    Thread.sleep(1000);
                } catch (Exception ex) {
                }
                count++;
                String str = dialog.statusText;
                String pad = "";
                int cnt = count;
                while (cnt > 0) {
                    pad += " .";
                    cnt--;
                }
                str += pad;
                dialog.statusLabel.setText(str);
                // For a 30-character status, the dot count wraps after 20 ticks. If the status is
                // 50 characters or longer, it wraps on every tick.
                if (count >= 50 - dialog.statusText.length()) {
                    count = 0;
                }
            }
        }
    }
