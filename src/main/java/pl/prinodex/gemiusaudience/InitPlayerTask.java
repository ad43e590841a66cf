/*
 * Builds the Gemius Player for a GemiusAudience on the main thread from its system info and the
 * InitEvent's size and quality, then announces the program under the formatted media id. The
 * player is stored in the audience before the program data is built, so a failure after that point
 * leaves a player with no program announced; any exception is only printed.
 */
package pl.prinodex.gemiusaudience;

import com.gemius.sdk.stream.Player;
import com.gemius.sdk.stream.PlayerData;
import com.gemius.sdk.stream.ProgramData;

import pl.prinodex.flexistats.events.InitEvent;
import pl.prinodex.gemiusaudience.utils.GemiusAudienceParams;
import pl.prinodex.gemiusaudience.utils.Helper;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class InitPlayerTask implements Runnable {
  final GemiusAudience audience;
  final InitEvent event;

  InitPlayerTask(GemiusAudience audience, InitEvent event) {
    this.audience = audience;
    this.event = event;
  }

  @Override public void run() {
    try {
      PlayerData playerData = new PlayerData();

      // Resolution comes from the event's width and height, and volume from the current music
      // volume percent.
      playerData.setResolution(IplaTextUtils.formatDimensions(event.getWidth(), event.getHeight()));
      playerData.setVolume(ScreenUtils.getMusicVolumePercent());
      // Uses only the first account; an empty account list throws here, before the player is
      // assigned.
      audience.player =
          new Player(audience.systemInfo.getUserAgent(), audience.systemInfo.getService(),
              audience.systemInfo.getAccounts().get(0), playerData);
      audience.player.setContext(audience.context);

      ProgramData programData = new ProgramData();
      programData.setName(audience.systemInfo.getTitle());
      programData.setDuration(audience.systemInfo.getVideoLength());
      programData.setProgramType(ProgramData.ProgramType.VIDEO);
      programData.setSeries(audience.systemInfo.getSeries());
      // Typology is sent as text, so the default 0 goes out as "0".
      programData.setTypology(String.valueOf(audience.systemInfo.getTypology()));
      programData.setPremiereDate(audience.systemInfo.getPremiereDate());
      programData.setQuality(event.getQuality());
      programData.addCustomParameter("BRN", audience.systemInfo.getPartner());
      programData.addCustomParameter("KAF", audience.systemInfo.getFunctionalCategory());
      programData.addCustomParameter("cat", audience.systemInfo.getCategoryPath());
      programData.addCustomParameter("d", audience.systemInfo.getDistributor());
      programData.addCustomParameter("mt", audience.systemInfo.getMediaType());
      // The "c" parameter combines client and platform via GemiusAudienceParams.buildUserAgent.
      programData.addCustomParameter("c",
          GemiusAudienceParams.buildUserAgent(audience.systemInfo.getClient(),
              audience.systemInfo.getPlatform()));
      // Same media id formatting that GemiusAudience uses for its events.
      audience.player.newProgram(Helper.formatMediaId(audience.systemInfo.getMediaId()),
          programData);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
