// Replacement for the Job Server's client library: sends each request to the Job Server named
// "host:port" as one line over TCP, and reads "OK" and the answer's lines, or "ERR" and a message
// (the protocol of StandInJobServer beside it).
package com.acta.rw;

import com.acta.util.ActaException;
import com.acta.util.ActaLogFile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ActaJobServerInterface {

	private final String host;

	private final int port;

	/**
	 * The second argument, which the module leaves empty, is not used here.
	 */
	public ActaJobServerInterface(String hostAndPort, String unused) {
		int colon = hostAndPort.lastIndexOf(':');
		host = hostAndPort.substring(0, colon);
		port = Integer.parseInt(hostAndPort.substring(colon + 1));
	}

	public JobIdentity launchJob(String executionString) throws ActaException {
		String[] identity = call("LAUNCH " + executionString).get(0).split(" ", 3);
		return new JobIdentity(Integer.parseInt(identity[0]), Integer.parseInt(identity[1]), identity[2]);
	}

	/**
	 * -1 while the job runs, else the status it ended with.
	 */
	public int getJastJobExecutionStatus(String jobName, JobIdentity jobIdentity) throws IOException {
		return Integer.parseInt(request("STATUS " + jobIdentity.getPid()).get(0));
	}

	public void stopJobWithID(String pid, String cid, String jobName) throws ActaException {
		call("STOP " + pid);
	}

	/**
	 * The log's lines, each ending with a line break.
	 */
	public ArrayList<String> getLog(ActaLogFile logFile) throws ActaException {
		ArrayList<String> lines = new ArrayList<String>();
		for (String line : call("LOG " + logFile.getPath())) {
			lines.add(line + "\n");
		}
		return lines;
	}

	private ArrayList<String> call(String request) throws ActaException {
		try {
			return request(request);
		} catch (IOException e) {
			throw new ActaException(e.getMessage(), e);
		}
	}

	private ArrayList<String> request(String request) throws IOException {
		try (Socket socket = new Socket(host, port)) {
			PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
			out.println(request);
			BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
			String status = in.readLine();
			if (!"OK".equals(status)) {
				throw new IOException(status == null ? "No answer from the Job Server" : status.substring(4));
			}
			ArrayList<String> lines = new ArrayList<String>();
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				lines.add(line);
			}
			return lines;
		}
	}
}
